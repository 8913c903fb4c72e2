/*
 * Exposes the three views of a profile item row and two static inflate methods that create the
 * binding from a LayoutInflater. The three-argument inflate passes DataBindingUtil's default
 * component to the four-argument one. That overload gives the layout resource to
 * ViewDataBinding.inflateInternal, which supplies the concrete instance.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.feature.verification.R;

/**
 * Binding for R.layout.custom_profile_item_view, holding its three views.
 */
public abstract class CustomProfileItemViewBinding extends ViewDataBinding {
  /**
   * Non-null after construction; the concrete class reads it from binding slot 2.
   */
  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView profileItemLabel;

  @NonNull
  public final TextView profileItemText;

  public CustomProfileItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView editIcon, TextView profileItemLabel, TextView profileItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editIcon = editIcon;
    this.profileItemLabel = profileItemLabel;
    this.profileItemText = profileItemText;
  }

  @NonNull
  public static CustomProfileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one; the result is the same as calling
    // the deprecated overload with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomProfileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result of inflateInternal is returned as this type, so the layout must bind to this
    // class or a subclass.
    return ViewDataBinding.inflateInternal(inflater, R.layout.custom_profile_item_view, root, attachToRoot, component);
  }
}
