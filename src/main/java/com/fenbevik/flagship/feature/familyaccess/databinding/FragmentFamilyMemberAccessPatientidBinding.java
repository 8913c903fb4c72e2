/*
 * Holds typed references to the three views of the family member access patient id layout: a
 * header, a patient id input and a submit button under a CoordinatorLayout root. inflate expands
 * the layout and passes its root to bind. bind constructs the instance only once all three views
 * are found, and otherwise throws naming the missing id.
 */
package com.fenbevik.flagship.feature.familyaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.view.FormHeaderView;
import com.fenbevik.flagship.coreui.view.InputHelperView;
import com.fenbevik.flagship.feature.familyaccess.R;

public final class FragmentFamilyMemberAccessPatientidBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FormHeaderView headerHolder;

  /**
   * Typed as the shared InputHelperView, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final InputHelperView patientId;

  @NonNull
  public final Button submit;

  private FragmentFamilyMemberAccessPatientidBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FormHeaderView headerHolder, @NonNull InputHelperView patientId,
      @NonNull Button submit) {
    this.rootView = rootView;
    this.headerHolder = headerHolder;
    this.patientId = patientId;
    this.submit = submit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMemberAccessPatientidBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMemberAccessPatientidBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the root's LayoutParams, and a true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_family_member_access_patientid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMemberAccessPatientidBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // With three lookups, the reported id is headerHolder if it is absent, else patientId, else
    // submit; later lookups are skipped after the first miss.
    missingId: {
      id = R.id.headerHolder;
      FormHeaderView headerHolder = ViewBindings.findChildViewById(rootView, id);
      if (headerHolder == null) {
        break missingId;
      }

      id = R.id.patientId;
      InputHelperView patientId = ViewBindings.findChildViewById(rootView, id);
      if (patientId == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Only reached after all lookups succeed; the root must be a CoordinatorLayout for the cast
      // to hold.
      return new FragmentFamilyMemberAccessPatientidBinding((CoordinatorLayout) rootView,
          headerHolder, patientId, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
