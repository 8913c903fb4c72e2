/*
 * Binds the form header layout, which has a header info container, a divider, an icon with its
 * background and group, and a step title. inflate creates the tree and passes the root to bind.
 * bind finds the six children in order. It either returns a binding with every field set or
 * throws, naming the first id that is missing.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.R;

public final class ComponentFormHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerInfo;

  @NonNull
  public final View holderImageDivider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View iconBg;

  /**
   * A ConstraintLayout Group is itself a View, so findChildViewById can return it like any other
   * child.
   */
  @NonNull
  public final Group iconGroup;

  @NonNull
  public final TextView stepTitle;

  private ComponentFormHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerInfo, @NonNull View holderImageDivider, @NonNull ImageView icon,
      @NonNull View iconBg, @NonNull Group iconGroup, @NonNull TextView stepTitle) {
    this.rootView = rootView;
    this.headerInfo = headerInfo;
    this.holderImageDivider = holderImageDivider;
    this.icon = icon;
    this.iconBg = iconBg;
    this.iconGroup = iconGroup;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFormHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated with no container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFormHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. The root is attached only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.component_form_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFormHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups follow field order: headerInfo, holderImageDivider, icon, iconBg, iconGroup,
    // stepTitle. If icon is present but iconBg is absent, the block exits with id set to
    // R.id.iconBg, and that is the name the exception reports.
    missingId: {
      id = R.id.headerInfo;
      LinearLayout headerInfo = ViewBindings.findChildViewById(rootView, id);
      if (headerInfo == null) {
        break missingId;
      }

      id = R.id.holderImageDivider;
      View holderImageDivider = ViewBindings.findChildViewById(rootView, id);
      if (holderImageDivider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Typed only as View, so callers see the generic View API for this background element.
      id = R.id.iconBg;
      View iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.iconGroup;
      Group iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      // The constructor is reached only with all six views found. The root must be a
      // ConstraintLayout for the cast to succeed.
      return new ComponentFormHeaderBinding((ConstraintLayout) rootView, headerInfo,
          holderImageDivider, icon, iconBg, iconGroup, stepTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
