/*
 * Typed access to the fragment_caonboarding_connect_health_app layout: the step progress, the
 * consent part and the skip and next buttons.
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbevik.flagship.R;

/**
 * Unlike the data binding classes, this binds once in its constructor and has no rebind or
 * variables. Each field stays fixed for the binding's life.
 */
public final class FragmentCaonboardingConnectHealthAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCaOnboardingProgressHeaderBinding connectHealthAppProgressBarHeader;

  @NonNull
  public final LayoutConnectHealthAppBinding layoutConnectHealthApp;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final Button btnNext;

  private FragmentCaonboardingConnectHealthAppBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The progress header and the consent part are included layouts. Each is wrapped by its own
    // binding's bind, called on the included root found here.
    this.connectHealthAppProgressBarHeader = LayoutCaOnboardingProgressHeaderBinding.bind(rootView.findViewById(R.id.connect_health_app_progress_bar_header));
    this.layoutConnectHealthApp = LayoutConnectHealthAppBinding.bind(rootView.findViewById(R.id.layout_connect_health_app));
    this.btnSkip = rootView.findViewById(R.id.btn_skip);
    this.btnNext = rootView.findViewById(R.id.btn_next);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the layout's top LinearLayout, the type inflate casts to.
    return rootView;
  }

  @NonNull
  public static FragmentCaonboardingConnectHealthAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout params. When
    // attachToParent is true, addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_caonboarding_connect_health_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root element to be a LinearLayout.
    return new FragmentCaonboardingConnectHealthAppBinding((LinearLayout) root);
  }
}
