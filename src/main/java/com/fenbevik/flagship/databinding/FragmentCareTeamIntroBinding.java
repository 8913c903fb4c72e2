/*
 * Declares the views of the fragment_care_team_intro layout (the care-team intro) on top of the data binding base class; the
 * instances come from the data binding machinery for that layout id (DataBinderMapperImpl).
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.R;

public abstract class FragmentCareTeamIntroBinding extends ViewDataBinding {
  @NonNull
  public final Button next;

  protected FragmentCareTeamIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button next) {
    super(_bindingComponent, _root, _localFieldCount);
    this.next = next;
  }

  @NonNull
  public static FragmentCareTeamIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCareTeamIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCareTeamIntroBinding>inflateInternal(inflater, R.layout.fragment_care_team_intro, root, attachToRoot, component);
  }

  public static FragmentCareTeamIntroBinding bind(@NonNull View view) {
    return (FragmentCareTeamIntroBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_care_team_intro);
  }
}
