/*
 * Holds typed references to the views of the family member access verification form under a
 * CoordinatorLayout root: five InputHelperView fields, a header, a next button and a
 * ConstraintLayout Group. inflate expands the layout and passes its root to bind. bind builds the
 * instance through the private constructor only after all eight lookups succeed, and otherwise
 * throws naming the first missing id.
 */
package com.fenbevik.flagship.feature.familyaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.view.FormHeaderView;
import com.fenbevik.flagship.coreui.view.InputHelperView;
import com.fenbevik.flagship.feature.familyaccess.R;

public final class FragmentFamilyMemberAccessVerificationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so setting it
   * shows or hides all of them at once without being a container itself.
   */
  @NonNull
  public final Group contentGroup;

  /**
   * The input fields all share the InputHelperView type, so the lookups differ only by id, and a
   * swapped id would bind the wrong input without any error.
   */
  @NonNull
  public final InputHelperView dateOfBirth;

  @NonNull
  public final InputHelperView firstName;

  @NonNull
  public final FormHeaderView headerHolder;

  @NonNull
  public final InputHelperView lastName;

  @NonNull
  public final Button next;

  @NonNull
  public final InputHelperView phoneNumber;

  @NonNull
  public final InputHelperView relationship;

  private FragmentFamilyMemberAccessVerificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Group contentGroup, @NonNull InputHelperView dateOfBirth,
      @NonNull InputHelperView firstName, @NonNull FormHeaderView headerHolder,
      @NonNull InputHelperView lastName, @NonNull Button next, @NonNull InputHelperView phoneNumber,
      @NonNull InputHelperView relationship) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.dateOfBirth = dateOfBirth;
    this.firstName = firstName;
    this.headerHolder = headerHolder;
    this.lastName = lastName;
    this.next = next;
    this.phoneNumber = phoneNumber;
    this.relationship = relationship;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMemberAccessVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMemberAccessVerificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true the root is added
    // through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_family_member_access_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMemberAccessVerificationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Ids are checked in the fixed order listed. For example, if both firstName and relationship
    // are missing, id ends at R.id.firstName and that is the name reported.
    missingId: {
      id = R.id.contentGroup;
      // The Group is looked up like any other child and is required, even though it only gathers
      // other views.
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.dateOfBirth;
      InputHelperView dateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirth == null) {
        break missingId;
      }

      id = R.id.firstName;
      InputHelperView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.headerHolder;
      FormHeaderView headerHolder = ViewBindings.findChildViewById(rootView, id);
      if (headerHolder == null) {
        break missingId;
      }

      id = R.id.lastName;
      InputHelperView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      InputHelperView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.relationship;
      InputHelperView relationship = ViewBindings.findChildViewById(rootView, id);
      if (relationship == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeed; the root must be a CoordinatorLayout for the
      // cast.
      return new FragmentFamilyMemberAccessVerificationBinding((CoordinatorLayout) rootView,
          contentGroup, dateOfBirth, firstName, headerHolder, lastName, next, phoneNumber,
          relationship);
    }
    // getResourceName expands the stored id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
