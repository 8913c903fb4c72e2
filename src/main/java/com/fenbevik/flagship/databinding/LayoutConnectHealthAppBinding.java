/*
 * Typed access to the layout_connect_health_app layout: the description, the consent checkbox and
 * text, and the Google Fit button.
 */
package com.fenbevik.flagship.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenbevik.flagship.R;

/**
 * Has bind but no inflate, so it wraps a view tree inflated elsewhere, such as an included block.
 * The constructor looks up the four children once under the root.
 */
public final class LayoutConnectHealthAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textHealthAppConnectDesc;

  @NonNull
  public final CheckBox healthAppConnectCheckbox;

  @NonNull
  public final TextView textHealthAppConnectConsent;

  @NonNull
  public final Button googleFitButton;

  private LayoutConnectHealthAppBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the root and its descendants and takes the first match, so each id
    // must be unique within this block for its field to get the intended view.
    this.textHealthAppConnectDesc = rootView.findViewById(R.id.text_health_app_connect_desc);
    this.healthAppConnectCheckbox = rootView.findViewById(R.id.health_app_connect_checkbox);
    this.textHealthAppConnectConsent = rootView.findViewById(R.id.text_health_app_connect_consent);
    this.googleFitButton = rootView.findViewById(R.id.google_fit_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectHealthAppBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new LayoutConnectHealthAppBinding((LinearLayout) rootView);
  }
}
