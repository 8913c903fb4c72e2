/*
 * Holds typed references to the account-selection screen's list, its description text and a
 * checkbox, all set once through the constructor by a subclass. ViewDataBinding receives the
 * binding component, root and observed-field count. The three views are stored by position, so
 * arguments must follow the parameter order.
 */
package com.fenbevik.flagship.feature.postlogin.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentLoginAccountSelectorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView personRecycler;

  @NonNull
  public final TextView personSelectionDescription;

  @NonNull
  public final CheckBox saveSettingCheckbox;

  public FragmentLoginAccountSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView personRecycler, TextView personSelectionDescription,
      CheckBox saveSettingCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.personRecycler = personRecycler;
    this.personSelectionDescription = personSelectionDescription;
    this.saveSettingCheckbox = saveSettingCheckbox;
  }
}
