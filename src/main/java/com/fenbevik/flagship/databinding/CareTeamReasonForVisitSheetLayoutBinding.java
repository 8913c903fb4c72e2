/*
 * Declares the views of the care_team_reason_for_visit_sheet_layout layout (the reason-for-visit sheet) on top of the data binding base class; the
 * instances come from the data binding machinery for that layout id (DataBinderMapperImpl).
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.R;

/**
 * Holds the four reason-for-visit text views and the two divider views, fixed at construction. A
 * subclass supplies them, and this class adds the typed inflate and bind entry points.
 */
public abstract class CareTeamReasonForVisitSheetLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView annualExam;

  @NonNull
  public final TextView followUp;

  @NonNull
  public final View followUpDivider;

  @NonNull
  public final View iAmSickDivider;

  @NonNull
  public final TextView newPatient;

  @NonNull
  public final TextView notFeelingWell;

  /**
   * Parameters arrive in the order the subclass reads slots 1 to 6. The dividers are typed as
   * plain View, so without a cast only View members such as visibility apply to them.
   */
  protected CareTeamReasonForVisitSheetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView annualExam,
      TextView followUp,
      View followUpDivider,
      View iAmSickDivider,
      TextView newPatient,
      TextView notFeelingWell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annualExam = annualExam;
    this.followUp = followUp;
    this.followUpDivider = followUpDivider;
    this.iAmSickDivider = iAmSickDivider;
    this.newPatient = newPatient;
    this.notFeelingWell = notFeelingWell;
  }

  @NonNull
  public static CareTeamReasonForVisitSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CareTeamReasonForVisitSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates care_team_reason_for_visit_sheet_layout and returns the binding made for that
    // layout id. attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<CareTeamReasonForVisitSheetLayoutBinding>inflateInternal(inflater, R.layout.care_team_reason_for_visit_sheet_layout, root, attachToRoot, component);
  }

  public static CareTeamReasonForVisitSheetLayoutBinding bind(@NonNull View view) {
    // bind finds the binding by this layout id, and the cast assumes the view is the root of that
    // layout.
    return (CareTeamReasonForVisitSheetLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.care_team_reason_for_visit_sheet_layout);
  }
}
