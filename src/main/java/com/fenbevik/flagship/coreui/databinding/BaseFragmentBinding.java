/*
 * Binds the base fragment layout. Its root is a LinearLayout, and the binding holds eight
 * children: the action bar with its frame and shadow, an error panel and error message, the
 * fragment content frame, a scrim and a line view. inflate creates the tree and delegates to bind.
 * bind finds every child by id in a fixed order, so the binding never holds a null reference. The
 * first id that is not found becomes an exception that names it, and no partial binding is
 * returned.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.R;

public final class BaseFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentActionBar;

  @NonNull
  public final LinearLayout fragmentActionBarFrame;

  /**
   * Typed only as View, so the layout may use any view class for this id; callers get only the
   * View API without a cast.
   */
  @NonNull
  public final View fragmentActionBarShadow;

  @NonNull
  public final TextView fragmentErrorMessage;

  @NonNull
  public final FrameLayout fragmentErrorPanel;

  @NonNull
  public final FrameLayout fragmentFrame;

  @NonNull
  public final FrameLayout scrimLayout;

  /**
   * Also typed as a plain View; anything more specific needs a cast by the caller.
   */
  @NonNull
  public final View vLine;

  private BaseFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentActionBar,
      @NonNull LinearLayout fragmentActionBarFrame, @NonNull View fragmentActionBarShadow,
      @NonNull TextView fragmentErrorMessage, @NonNull FrameLayout fragmentErrorPanel,
      @NonNull FrameLayout fragmentFrame, @NonNull FrameLayout scrimLayout, @NonNull View vLine) {
    this.rootView = rootView;
    this.fragmentActionBar = fragmentActionBar;
    this.fragmentActionBarFrame = fragmentActionBarFrame;
    this.fragmentActionBarShadow = fragmentActionBarShadow;
    this.fragmentErrorMessage = fragmentErrorMessage;
    this.fragmentErrorPanel = fragmentErrorPanel;
    this.fragmentFrame = fragmentFrame;
    this.scrimLayout = scrimLayout;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot is false, so the root is added to the
    // parent only by the addView below.
    View root = inflater.inflate(R.layout.base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // All eight lookups run in declaration order, and each failure exits at once. For example, if
    // the first four succeed but fragment_error_panel is missing, id holds
    // R.id.fragment_error_panel, the four views found so far are dropped, and the message names
    // that panel.
    missingId: {
      id = R.id.fragment_action_bar;
      FrameLayout fragmentActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActionBar == null) {
        break missingId;
      }

      id = R.id.fragment_action_bar_frame;
      LinearLayout fragmentActionBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActionBarFrame == null) {
        break missingId;
      }

      id = R.id.fragment_action_bar_shadow;
      View fragmentActionBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActionBarShadow == null) {
        break missingId;
      }

      id = R.id.fragment_error_message;
      TextView fragmentErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorMessage == null) {
        break missingId;
      }

      id = R.id.fragment_error_panel;
      FrameLayout fragmentErrorPanel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorPanel == null) {
        break missingId;
      }

      id = R.id.fragment_frame;
      FrameLayout fragmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.scrim_layout;
      FrameLayout scrimLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrimLayout == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // This line runs only after all eight lookups succeed. The cast requires the layout root to
      // be a LinearLayout, which matches getRoot's return type.
      return new BaseFragmentBinding((LinearLayout) rootView, fragmentActionBar,
          fragmentActionBarFrame, fragmentActionBarShadow, fragmentErrorMessage, fragmentErrorPanel,
          fragmentFrame, scrimLayout, vLine);
    }
    // The numeric id that caused the failure is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
