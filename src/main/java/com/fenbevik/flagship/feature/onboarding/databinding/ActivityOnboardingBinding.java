/*
 * Holds typed references to every view of the onboarding screen layout, so code can reach them
 * without looking them up by id. A subclass finds the views and hands them to the constructor. The
 * constructor passes the binding component, root and count of observed fields up to
 * ViewDataBinding, then stores each view in a final field. None of the fields change after
 * construction.
 */
package com.fenbevik.flagship.feature.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.pixelcan.inkpageindicator.InkPageIndicator;

/**
 * Abstract, with no code to find views or run bindings; a subclass supplies both.
 */
public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final LottieAnimationView onboardingAnimationView;

  @NonNull
  public final View onboardingBodyView;

  @NonNull
  public final Guideline onboardingGuideline;

  @NonNull
  public final Guideline onboardingGuideline2;

  @NonNull
  public final View onboardingHeaderView;

  @NonNull
  public final ImageView onboardingImageview;

  @NonNull
  public final InkPageIndicator onboardingIndicator;

  @NonNull
  public final View onboardingLineView;

  @NonNull
  public final ImageView onboardingLogoImageview;

  @NonNull
  public final Button onboardingSkipButton;

  @NonNull
  public final Button onboardingStartButton;

  @NonNull
  public final TextView onboardingTextview;

  @NonNull
  public final ViewPager onboardingViewPager;

  /**
   * Arguments after _localFieldCount must come in this exact order, because each is assigned by
   * position to the field of the same name. Swapping two views of the same type, such as the two
   * Guidelines or the two Buttons, would still compile but wire the wrong view.
   */
  public ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraint, LottieAnimationView onboardingAnimationView,
      View onboardingBodyView, Guideline onboardingGuideline, Guideline onboardingGuideline2,
      View onboardingHeaderView, ImageView onboardingImageview, InkPageIndicator onboardingIndicator,
      View onboardingLineView, ImageView onboardingLogoImageview, Button onboardingSkipButton,
      Button onboardingStartButton, TextView onboardingTextview, ViewPager onboardingViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraint = constraint;
    this.onboardingAnimationView = onboardingAnimationView;
    this.onboardingBodyView = onboardingBodyView;
    this.onboardingGuideline = onboardingGuideline;
    this.onboardingGuideline2 = onboardingGuideline2;
    this.onboardingHeaderView = onboardingHeaderView;
    this.onboardingImageview = onboardingImageview;
    this.onboardingIndicator = onboardingIndicator;
    this.onboardingLineView = onboardingLineView;
    this.onboardingLogoImageview = onboardingLogoImageview;
    this.onboardingSkipButton = onboardingSkipButton;
    this.onboardingStartButton = onboardingStartButton;
    this.onboardingTextview = onboardingTextview;
    this.onboardingViewPager = onboardingViewPager;
  }
}
