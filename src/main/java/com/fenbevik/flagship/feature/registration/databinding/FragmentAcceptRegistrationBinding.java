/*
 * View binding for the registration-acceptance layout. It holds typed references to nineteen
 * required children of a ConstraintLayout root: a date-of-birth and password form, verify and
 * sign-in buttons, and progress, error and success areas. inflate creates the view tree without
 * attaching it, adds it to the parent if asked, and passes the root to bind. bind looks up each
 * child by id in a fixed order. It either returns a fully populated binding or throws naming the
 * first id it could not find, so a returned instance never holds a null view.
 */
package com.fenbevik.flagship.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.feature.registration.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAcceptRegistrationBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final Button dateOfBirth;

  @NonNull
  public final TextView dateOfBirthError;

  /**
   * A ConstraintLayout Group rather than a single view, so changing its visibility applies to
   * every view it references.
   */
  @NonNull
  public final Group error;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final Button errorSignIn;

  @NonNull
  public final TextView errorWithoutCredentials;

  @NonNull
  public final ImageView icSuccess;

  @NonNull
  public final TextView loadingInfo;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Also a Group, separate from the progressBar view below.
   */
  @NonNull
  public final Group progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button signin;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout successContainer;

  @NonNull
  public final TextView successInfo;

  @NonNull
  public final Button verifyButton;

  @NonNull
  public final TextView verifyCredentialsInfo;

  @NonNull
  public final ScrollView withoutCredentialsContainer;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentAcceptRegistrationBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull Button dateOfBirth, @NonNull TextView dateOfBirthError, @NonNull Group error,
      @NonNull ImageView errorIcon, @NonNull TextView errorMessage, @NonNull Button errorSignIn,
      @NonNull TextView errorWithoutCredentials, @NonNull ImageView icSuccess,
      @NonNull TextView loadingInfo, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout, @NonNull Group progress,
      @NonNull ProgressBar progressBar, @NonNull Button signin,
      @NonNull ConstraintLayout successContainer, @NonNull TextView successInfo,
      @NonNull Button verifyButton, @NonNull TextView verifyCredentialsInfo,
      @NonNull ScrollView withoutCredentialsContainer) {
    this.rootView = rootView;
    this.dateOfBirth = dateOfBirth;
    this.dateOfBirthError = dateOfBirthError;
    this.error = error;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.errorSignIn = errorSignIn;
    this.errorWithoutCredentials = errorWithoutCredentials;
    this.icSuccess = icSuccess;
    this.loadingInfo = loadingInfo;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.progress = progress;
    this.progressBar = progressBar;
    this.signin = signin;
    this.successContainer = successContainer;
    this.successInfo = successInfo;
    this.verifyButton = verifyButton;
    this.verifyCredentialsInfo = verifyCredentialsInfo;
    this.withoutCredentialsContainer = withoutCredentialsContainer;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcceptRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so this always returns a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcceptRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps root as the inflated layout itself;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_accept_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcceptRegistrationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was absent.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first missing view; if both dateOfBirth and
      // password are absent, only dateOfBirth is reported.
      id = R.id.dateOfBirth;
      // The result type comes from the variable it is assigned to, so a view with this id but a
      // different class fails with ClassCastException instead of being treated as missing.
      Button dateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirth == null) {
        break missingId;
      }

      id = R.id.dateOfBirthError;
      TextView dateOfBirthError = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthError == null) {
        break missingId;
      }

      id = R.id.error;
      Group error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorSignIn;
      Button errorSignIn = ViewBindings.findChildViewById(rootView, id);
      if (errorSignIn == null) {
        break missingId;
      }

      id = R.id.errorWithoutCredentials;
      TextView errorWithoutCredentials = ViewBindings.findChildViewById(rootView, id);
      if (errorWithoutCredentials == null) {
        break missingId;
      }

      // Ids with underscores such as ic_success map to camelCase fields, so the layout says
      // ic_success while code using this binding says icSuccess.
      id = R.id.ic_success;
      ImageView icSuccess = ViewBindings.findChildViewById(rootView, id);
      if (icSuccess == null) {
        break missingId;
      }

      id = R.id.loading_info;
      TextView loadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (loadingInfo == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      Group progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signin;
      Button signin = ViewBindings.findChildViewById(rootView, id);
      if (signin == null) {
        break missingId;
      }

      id = R.id.successContainer;
      ConstraintLayout successContainer = ViewBindings.findChildViewById(rootView, id);
      if (successContainer == null) {
        break missingId;
      }

      id = R.id.success_info;
      TextView successInfo = ViewBindings.findChildViewById(rootView, id);
      if (successInfo == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.verify_credentials_info;
      TextView verifyCredentialsInfo = ViewBindings.findChildViewById(rootView, id);
      if (verifyCredentialsInfo == null) {
        break missingId;
      }

      id = R.id.withoutCredentialsContainer;
      ScrollView withoutCredentialsContainer = ViewBindings.findChildViewById(rootView, id);
      if (withoutCredentialsContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, and only after all nineteen lookups have succeeded.
      return new FragmentAcceptRegistrationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          dateOfBirth, dateOfBirthError, error, errorIcon, errorMessage, errorSignIn,
          errorWithoutCredentials, icSuccess, loadingInfo, password, passwordLayout, progress,
          progressBar, signin, successContainer, successInfo, verifyButton, verifyCredentialsInfo,
          withoutCredentialsContainer);
    }
    // Reached only through a break; the message carries the full resource name of the missing id,
    // not its number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind receive it without any declared
    // throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
