/*
 * Holds typed references to the views of the family member access info layout, whose root is a
 * NestedScrollView. inflate expands the layout and passes its root to bind, which looks up seven
 * children by id. bind builds the instance through the private constructor only if all seven
 * exist, and otherwise throws naming the first missing id. Instances keep no state beyond these
 * references.
 */
package com.fenbevik.flagship.feature.familyaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.view.FormHeaderView;
import com.fenbevik.flagship.feature.familyaccess.R;

public final class FragmentFamilyMemberAccessInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView additionalTitle;

  /**
   * Both dividers are typed as plain View, so any view class under these ids satisfies the lookup;
   * only their presence is checked.
   */
  @NonNull
  public final View dividerAdditional;

  @NonNull
  public final View dividerSubtitle;

  @NonNull
  public final Button getStartedButton;

  @NonNull
  public final FormHeaderView headerHolder;

  /**
   * Typed as LinearLayout, so the view under this id must be a LinearLayout or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout info;

  @NonNull
  public final TextView subtitle;

  private FragmentFamilyMemberAccessInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView additionalTitle, @NonNull View dividerAdditional,
      @NonNull View dividerSubtitle, @NonNull Button getStartedButton,
      @NonNull FormHeaderView headerHolder, @NonNull LinearLayout info,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.additionalTitle = additionalTitle;
    this.dividerAdditional = dividerAdditional;
    this.dividerSubtitle = dividerSubtitle;
    this.getStartedButton = getStartedButton;
    this.headerHolder = headerHolder;
    this.info = info;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMemberAccessInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped and the returned root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMemberAccessInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_family_member_access_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMemberAccessInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Lookups run in the order listed, so when several views are missing the exception names the
    // earliest one in this sequence, such as additionalTitle before subtitle.
    missingId: {
      id = R.id.additionalTitle;
      TextView additionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalTitle == null) {
        break missingId;
      }

      id = R.id.dividerAdditional;
      View dividerAdditional = ViewBindings.findChildViewById(rootView, id);
      if (dividerAdditional == null) {
        break missingId;
      }

      id = R.id.dividerSubtitle;
      View dividerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerSubtitle == null) {
        break missingId;
      }

      id = R.id.getStartedButton;
      Button getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.headerHolder;
      FormHeaderView headerHolder = ViewBindings.findChildViewById(rootView, id);
      if (headerHolder == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type throws
      // ClassCastException.
      return new FragmentFamilyMemberAccessInfoBinding((NestedScrollView) rootView, additionalTitle,
          dividerAdditional, dividerSubtitle, getStartedButton, headerHolder, info, subtitle);
    }
    // id still holds the value set just before the failed lookup, which getResourceName turns into
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
