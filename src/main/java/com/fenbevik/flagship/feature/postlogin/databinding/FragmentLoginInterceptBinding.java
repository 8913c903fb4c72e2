/*
 * Holds typed references to the views of the login-intercept screen: its texts, images, info box
 * and buttons. A subclass finds the views and passes them to the constructor. The constructor
 * forwards the binding component, root and observed-field count to ViewDataBinding and stores each
 * view in a final field. The root view itself has no field here.
 */
package com.fenbevik.flagship.feature.postlogin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginInterceptBinding extends ViewDataBinding {
  @NonNull
  public final TextView beginningTV;

  @NonNull
  public final Button getStartedBTN;

  @NonNull
  public final ConstraintLayout infoBoxCL;

  @NonNull
  public final ImageView infoIV;

  @NonNull
  public final ImageView loginInterceptLogoIV;

  @NonNull
  public final TextView minutesTV;

  @NonNull
  public final TextView requirementsTV;

  @NonNull
  public final TextView safetyTV;

  /**
   * Typed as TextView, not Button, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView signOutBTN;

  @NonNull
  public final TextView subTitleTV;

  @NonNull
  public final Button supportBTN;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView verifyTV;

  /**
   * Views are assigned by position. Several parameters share the TextView type, so a swapped
   * argument still compiles but binds the wrong view.
   */
  public FragmentLoginInterceptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView beginningTV, Button getStartedBTN,
      ConstraintLayout infoBoxCL, ImageView infoIV, ImageView loginInterceptLogoIV,
      TextView minutesTV, TextView requirementsTV, TextView safetyTV, TextView signOutBTN,
      TextView subTitleTV, Button supportBTN, TextView titleTV, TextView verifyTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beginningTV = beginningTV;
    this.getStartedBTN = getStartedBTN;
    this.infoBoxCL = infoBoxCL;
    this.infoIV = infoIV;
    this.loginInterceptLogoIV = loginInterceptLogoIV;
    this.minutesTV = minutesTV;
    this.requirementsTV = requirementsTV;
    this.safetyTV = safetyTV;
    this.signOutBTN = signOutBTN;
    this.subTitleTV = subTitleTV;
    this.supportBTN = supportBTN;
    this.titleTV = titleTV;
    this.verifyTV = verifyTV;
  }
}
