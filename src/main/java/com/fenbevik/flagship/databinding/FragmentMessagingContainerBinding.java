/*
 * Typed access to the fragment_messaging_container layout: its root, a FrameLayout holding the
 * messaging nav host.
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbevik.flagship.R;

/**
 * The whole layout is one FrameLayout, so the binding exposes only that root.
 */
public final class FragmentMessagingContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMessagingContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call returns the layout's own root rather than the
    // parent. Attaching, if asked, is done separately next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_messaging_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagingContainerBinding bind(@NonNull View rootView) {
    // Casts without a check, so a root that is not a FrameLayout throws ClassCastException.
    return new FragmentMessagingContainerBinding((FrameLayout) rootView);
  }
}
