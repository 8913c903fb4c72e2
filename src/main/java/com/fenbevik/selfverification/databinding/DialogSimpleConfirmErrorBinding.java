/*
 * Gives typed access to the views of the dialog_simple_confirm_error layout: a confirm button, a
 * close icon, title and description text, and two divider views. Callers get an instance by
 * inflating the layout with one of the inflate overloads, or by attaching to an already inflated
 * view with bind. Every path ends in ViewDataBinding, which builds the concrete subclass that
 * fills the final fields. The overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated forms.
 */
package com.fenbevik.selfverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.selfverification.R;

public abstract class DialogSimpleConfirmErrorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vHLine;

  @NonNull
  public final View vHLine1;

  /**
   * Subclasses pass the views they found in the inflated hierarchy, and because the fields are
   * final these references stay fixed for the life of the binding.
   */
  public DialogSimpleConfirmErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnConfirm, ImageView ivClose, AppCompatTextView tvDesc,
      AppCompatTextView tvTitle, View vHLine, View vHLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.vHLine = vHLine;
    this.vHLine1 = vHLine1;
  }

  @NonNull
  public static DialogSimpleConfirmErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, so every inflate path shares one call into
    // inflateInternal with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSimpleConfirmErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSimpleConfirmErrorBinding>inflateInternal(inflater, R.layout.dialog_simple_confirm_error, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSimpleConfirmErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSimpleConfirmErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned unattached and gets no
    // layout parameters from a parent.
    return ViewDataBinding.<DialogSimpleConfirmErrorBinding>inflateInternal(inflater, R.layout.dialog_simple_confirm_error, null, false, component);
  }

  public static DialogSimpleConfirmErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSimpleConfirmErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from this same layout, since the layout id
    // decides which binding class is built.
    return (DialogSimpleConfirmErrorBinding)bind(component, view, R.layout.dialog_simple_confirm_error);
  }
}
