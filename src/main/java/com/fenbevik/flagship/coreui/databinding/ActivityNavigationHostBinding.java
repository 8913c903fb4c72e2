/*
 * Declares the one view of the activity_navigation_host layout on top of the data binding base
 * class: the container that the navigation hosts put their NavHostFragment in. The instances come
 * from the data binding machinery for that layout id.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNavigationHostBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout navHostContainer;

  public ActivityNavigationHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout navHostContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navHostContainer = navHostContainer;
  }
}
