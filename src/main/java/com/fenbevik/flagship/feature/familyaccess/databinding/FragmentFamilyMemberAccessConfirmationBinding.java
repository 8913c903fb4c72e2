/*
 * Holds typed references to the fifteen views of the family member access confirmation layout,
 * whose root is a CoordinatorLayout. Instances come only from inflate or bind. inflate expands the
 * layout resource and hands its root to bind, which looks up every child by id and calls the
 * private constructor only once all are found. No other state is kept, so an instance belongs to
 * the one view tree it was bound to and must be rebuilt whenever that tree is inflated again.
 */
package com.fenbevik.flagship.feature.familyaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.view.FormHeaderView;
import com.fenbevik.flagship.feature.familyaccess.R;

public final class FragmentFamilyMemberAccessConfirmationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to CoordinatorLayout
   * so callers get the concrete layout without casting.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public view field is final and non-null once constructed, because bind throws before
   * constructing if any lookup fails, so callers may use them without null checks.
   */
  @NonNull
  public final Button done;

  @NonNull
  public final TextView familyMemberDateOfBirthAndGender;

  @NonNull
  public final TextView familyMemberHomePhone;

  @NonNull
  public final TextView familyMemberInsurance;

  @NonNull
  public final TextView familyMemberMobilePhone;

  @NonNull
  public final TextView familyMemberName;

  @NonNull
  public final TextView firstNameLabel;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final FormHeaderView headerHolder;

  @NonNull
  public final TextView homePhoneLabel;

  /**
   * The icon fields map to the snake_case ids insurance_icon, name_icon and phone_icon, unlike the
   * camelCase ids of the other views, so a missing icon is reported under that snake_case name
   * rather than the field name.
   */
  @NonNull
  public final ImageView insuranceIcon;

  @NonNull
  public final TextView insuranceLabel;

  @NonNull
  public final TextView mobilePhoneLabel;

  @NonNull
  public final ImageView nameIcon;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView updateInformation;

  /**
   * Private so instances only come from bind, which has already confirmed every argument; the
   * constructor itself checks nothing.
   */
  private FragmentFamilyMemberAccessConfirmationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button done, @NonNull TextView familyMemberDateOfBirthAndGender,
      @NonNull TextView familyMemberHomePhone, @NonNull TextView familyMemberInsurance,
      @NonNull TextView familyMemberMobilePhone, @NonNull TextView familyMemberName,
      @NonNull TextView firstNameLabel, @NonNull TextView genderLabel,
      @NonNull FormHeaderView headerHolder, @NonNull TextView homePhoneLabel,
      @NonNull ImageView insuranceIcon, @NonNull TextView insuranceLabel,
      @NonNull TextView mobilePhoneLabel, @NonNull ImageView nameIcon, @NonNull ImageView phoneIcon,
      @NonNull TextView updateInformation) {
    this.rootView = rootView;
    this.done = done;
    this.familyMemberDateOfBirthAndGender = familyMemberDateOfBirthAndGender;
    this.familyMemberHomePhone = familyMemberHomePhone;
    this.familyMemberInsurance = familyMemberInsurance;
    this.familyMemberMobilePhone = familyMemberMobilePhone;
    this.familyMemberName = familyMemberName;
    this.firstNameLabel = firstNameLabel;
    this.genderLabel = genderLabel;
    this.headerHolder = headerHolder;
    this.homePhoneLabel = homePhoneLabel;
    this.insuranceIcon = insuranceIcon;
    this.insuranceLabel = insuranceLabel;
    this.mobilePhoneLabel = mobilePhoneLabel;
    this.nameIcon = nameIcon;
    this.phoneIcon = phoneIcon;
    this.updateInformation = updateInformation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMemberAccessConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout root's layout_ attributes have no container to resolve
    // against and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMemberAccessConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is still passed so it can build
    // LayoutParams for the root, and attaching is done separately below. A true attachToParent
    // requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_family_member_access_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMemberAccessConfirmationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each step stores its id before the lookup and breaks out of this labelled block on a miss,
    // so control lands after the block with id naming the failed view. For example, if done is
    // found but familyMemberDateOfBirthAndGender is not, id holds
    // R.id.familyMemberDateOfBirthAndGender and no later lookups run.
    missingId: {
      id = R.id.done;
      // The generic return type is inferred from the variable, so a view of another class under
      // this id fails here with ClassCastException instead of the missing-view error.
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.familyMemberDateOfBirthAndGender;
      TextView familyMemberDateOfBirthAndGender = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberDateOfBirthAndGender == null) {
        break missingId;
      }

      id = R.id.familyMemberHomePhone;
      TextView familyMemberHomePhone = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberHomePhone == null) {
        break missingId;
      }

      id = R.id.familyMemberInsurance;
      TextView familyMemberInsurance = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberInsurance == null) {
        break missingId;
      }

      id = R.id.familyMemberMobilePhone;
      TextView familyMemberMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberMobilePhone == null) {
        break missingId;
      }

      id = R.id.familyMemberName;
      TextView familyMemberName = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberName == null) {
        break missingId;
      }

      id = R.id.firstNameLabel;
      TextView firstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLabel == null) {
        break missingId;
      }

      id = R.id.genderLabel;
      TextView genderLabel = ViewBindings.findChildViewById(rootView, id);
      if (genderLabel == null) {
        break missingId;
      }

      id = R.id.headerHolder;
      FormHeaderView headerHolder = ViewBindings.findChildViewById(rootView, id);
      if (headerHolder == null) {
        break missingId;
      }

      id = R.id.homePhoneLabel;
      TextView homePhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (homePhoneLabel == null) {
        break missingId;
      }

      id = R.id.insurance_icon;
      ImageView insuranceIcon = ViewBindings.findChildViewById(rootView, id);
      if (insuranceIcon == null) {
        break missingId;
      }

      id = R.id.insuranceLabel;
      TextView insuranceLabel = ViewBindings.findChildViewById(rootView, id);
      if (insuranceLabel == null) {
        break missingId;
      }

      id = R.id.mobilePhoneLabel;
      TextView mobilePhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhoneLabel == null) {
        break missingId;
      }

      id = R.id.name_icon;
      ImageView nameIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameIcon == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.updateInformation;
      TextView updateInformation = ViewBindings.findChildViewById(rootView, id);
      if (updateInformation == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout root to be a
      // CoordinatorLayout and throws ClassCastException otherwise.
      return new FragmentFamilyMemberAccessConfirmationBinding((CoordinatorLayout) rootView, done,
          familyMemberDateOfBirthAndGender, familyMemberHomePhone, familyMemberInsurance,
          familyMemberMobilePhone, familyMemberName, firstNameLabel, genderLabel, headerHolder,
          homePhoneLabel, insuranceIcon, insuranceLabel, mobilePhoneLabel, nameIcon, phoneIcon,
          updateInformation);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view as the resources define it rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
