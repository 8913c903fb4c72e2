/*
 * Data binding base class of the list_button_login layout (a login-screen list row: icon on its
 * background, label, chevron); ListButtonLoginBindingImpl fills it.
 */
package com.fenbevik.flagship.feature.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListButtonLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chevron;

  @NonNull
  public final View iconBg;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView tagText;

  protected ListButtonLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chevron, View iconBg, ImageView tagIcon, TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevron = chevron;
    this.iconBg = iconBg;
    this.tagIcon = tagIcon;
    this.tagText = tagText;
  }
}
