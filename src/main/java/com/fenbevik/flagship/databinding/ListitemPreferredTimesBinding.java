/*
 * Typed access to the listitem_preferred_times layout: a preferred contact time row with its
 * picture, category and timeslot.
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbevik.flagship.R;

/**
 * The root doubles as the public preferredTimeSelectionLayout field, and getRoot returns that same
 * view.
 */
public final class ListitemPreferredTimesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout preferredTimeSelectionLayout;

  @NonNull
  public final ImageView imgPreferredTime;

  @NonNull
  public final TextView preferredTimeCategory;

  @NonNull
  public final TextView preferredTimeDuration;

  private ListitemPreferredTimesBinding(@NonNull LinearLayout rootView) {
    this.preferredTimeSelectionLayout = rootView;
    this.imgPreferredTime = rootView.findViewById(R.id.img_preferred_time);
    this.preferredTimeCategory = rootView.findViewById(R.id.preferred_time_category);
    this.preferredTimeDuration = rootView.findViewById(R.id.preferred_time_duration);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return preferredTimeSelectionLayout;
  }

  @NonNull
  public static ListitemPreferredTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the other inflate methods here, attachToParent goes straight to the inflater. When it
    // is true, the inflater returns the parent instead of the new row.
    View root = inflater.inflate(R.layout.listitem_preferred_times, parent, attachToParent);
    // So when attached, the row is taken as the parent's last child. With three children already
    // present, the new row is at index 3, which is the count of 4 minus one. Otherwise the
    // inflated view itself is the row.
    return new ListitemPreferredTimesBinding((LinearLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
