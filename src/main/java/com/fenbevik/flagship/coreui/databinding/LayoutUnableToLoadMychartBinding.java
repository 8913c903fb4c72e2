/*
 * Declares the view fields of the layout_unable_to_load_mychart layout on top of the data binding
 * base class. The class is abstract, so the instances returned come from the data binding
 * machinery for that layout id. Every inflate and bind overload funnels into ViewDataBinding with
 * the same layout id, and the shorter overloads supply DataBindingUtil's default component. The
 * fields are final and set once in the constructor, which subclasses call with views already found
 * in the tree.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.creationui.widget.listButtons.ListButtonSmall;

public abstract class LayoutUnableToLoadMychartBinding extends ViewDataBinding {
  @NonNull
  public final ListButtonSmall btnChatWithCA;

  @NonNull
  public final ListButtonSmall btnContactSupportTeam;

  @NonNull
  public final ListButtonSmall btnGoToHelpCenter;

  @NonNull
  public final Guideline endGl;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Guideline startGl;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vHLine;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to the base class; the nine views
   * are stored as given.
   */
  public LayoutUnableToLoadMychartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListButtonSmall btnChatWithCA, ListButtonSmall btnContactSupportTeam,
      ListButtonSmall btnGoToHelpCenter, Guideline endGl, ImageView ivClose, Guideline startGl,
      AppCompatTextView tvDesc, AppCompatTextView tvTitle, View vHLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChatWithCA = btnChatWithCA;
    this.btnContactSupportTeam = btnContactSupportTeam;
    this.btnGoToHelpCenter = btnGoToHelpCenter;
    this.endGl = endGl;
    this.ivClose = ivClose;
    this.startGl = startGl;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.vHLine = vHLine;
  }

  @NonNull
  public static LayoutUnableToLoadMychartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUnableToLoadMychartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the same fully qualified layout id that bind uses, so both paths resolve to the same
    // binding type.
    return ViewDataBinding.<LayoutUnableToLoadMychartBinding>inflateInternal(inflater, com.fenbevik.flagship.coreui.R.layout.layout_unable_to_load_mychart, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutUnableToLoadMychartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUnableToLoadMychartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutUnableToLoadMychartBinding>inflateInternal(inflater, com.fenbevik.flagship.coreui.R.layout.layout_unable_to_load_mychart, null, false, component);
  }

  public static LayoutUnableToLoadMychartBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUnableToLoadMychartBinding bind(@NonNull View view, @Nullable Object component) {
    // The static base-class bind looks the binding up by layout id and returns the base type,
    // hence the cast.
    return (LayoutUnableToLoadMychartBinding)bind(component, view, com.fenbevik.flagship.coreui.R.layout.layout_unable_to_load_mychart);
  }
}
