/*
 * Declares the views of the care_team_add_sheet_layout layout (the add-to-care-team sheet) on top of the data binding base class; the
 * instances come from the data binding machinery for that layout id (DataBinderMapperImpl).
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.R;

/**
 * The three views are fixed at construction and never reassigned. A subclass passes them in, so
 * this class only types them and offers the inflate and bind entry points.
 */
public abstract class CareTeamAddSheetLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button careTeamAddCancelDoctorBtn;

  @NonNull
  public final CheckBox careTeamAddNotShowAgainCheckbox;

  @NonNull
  public final Button careTeamAddSearchDoctorBtn;

  /**
   * The views arrive in the order the subclass reads them from its bindings array.
   * _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected CareTeamAddSheetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button careTeamAddCancelDoctorBtn,
      CheckBox careTeamAddNotShowAgainCheckbox,
      Button careTeamAddSearchDoctorBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.careTeamAddCancelDoctorBtn = careTeamAddCancelDoctorBtn;
    this.careTeamAddNotShowAgainCheckbox = careTeamAddNotShowAgainCheckbox;
    this.careTeamAddSearchDoctorBtn = careTeamAddSearchDoctorBtn;
  }

  @NonNull
  public static CareTeamAddSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default data binding component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CareTeamAddSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates care_team_add_sheet_layout and returns the binding the data binding
    // mapper creates for that layout id. The root is attached to root only when attachToRoot is
    // true.
    return ViewDataBinding.<CareTeamAddSheetLayoutBinding>inflateInternal(inflater, R.layout.care_team_add_sheet_layout, root, attachToRoot, component);
  }

  public static CareTeamAddSheetLayoutBinding bind(@NonNull View view) {
    // bind looks the binding up by this layout id, and the cast holds only for a view that is the
    // root of care_team_add_sheet_layout.
    return (CareTeamAddSheetLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.care_team_add_sheet_layout);
  }
}
