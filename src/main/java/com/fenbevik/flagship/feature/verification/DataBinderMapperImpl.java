/*
 * Data binding mapper of the com.fenbevik.flagship.feature.verification module: maps its binding
 * layouts (the account verification form, record type and preferred location, no match found,
 * location, and the profile item view, a merge layout) to the binding classes, checking the tag
 * that the processed layout carries.
 */
package com.fenbevik.flagship.feature.verification;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.feature.verification.databinding.CustomProfileItemViewBindingImpl;
import com.fenbevik.flagship.feature.verification.databinding.FragmentAccountVerificationBindingImpl;
import com.fenbevik.flagship.feature.verification.databinding.FragmentAccountVerificationPreferredLocationBindingImpl;
import com.fenbevik.flagship.feature.verification.databinding.FragmentAccountVerificationTypeBindingImpl;
import com.fenbevik.flagship.feature.verification.databinding.FragmentLocationBindingImpl;
import com.fenbevik.flagship.feature.verification.databinding.FragmentNoMatchFoundBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * Turns a layout resource id into its binding object in two steps. A static lookup maps the
 * resource id to a small local id. A switch on that id then checks the root view's tag against the
 * expected layout tag before building the binding. A layout not in the lookup yields null, and
 * getLayoutId runs the other way, from tag to resource id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key. The > 0 test in
   * getDataBinder reads that 0 as not one of this module's layouts.
   */
  private static final int LAYOUT_CUSTOMPROFILEITEMVIEW = 1;

  private static final int LAYOUT_FRAGMENTACCOUNTVERIFICATION = 2;

  private static final int LAYOUT_FRAGMENTACCOUNTVERIFICATIONPREFERREDLOCATION = 3;

  private static final int LAYOUT_FRAGMENTACCOUNTVERIFICATIONTYPE = 4;

  private static final int LAYOUT_FRAGMENTLOCATION = 5;

  private static final int LAYOUT_FRAGMENTNOMATCHFOUND = 6;

  /**
   * Sized for the six layouts put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_profile_item_view, LAYOUT_CUSTOMPROFILEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_verification, LAYOUT_FRAGMENTACCOUNTVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_verification_preferred_location, LAYOUT_FRAGMENTACCOUNTVERIFICATIONPREFERREDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_verification_type, LAYOUT_FRAGMENTACCOUNTVERIFICATIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location, LAYOUT_FRAGMENTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_match_found, LAYOUT_FRAGMENTNOMATCHFOUND);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: a resource id that is not in the lookup gets 0 and falls through to return null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout listed here must have its root tagged, so a missing tag is an error, not an
      // unknown layout.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // custom_profile_item_view has no case. As a merge layout it has several roots and binds
      // only through the View[] overload, so here it falls through to null.
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTACCOUNTVERIFICATION:
          // The tag must match exactly; a view inflated from a different layout throws rather than
          // getting the wrong binding.
          if ("layout/fragment_account_verification_0".equals(tag)) {
            return new FragmentAccountVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_verification is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTACCOUNTVERIFICATIONPREFERREDLOCATION:
          if ("layout/fragment_account_verification_preferred_location_0".equals(tag)) {
            return new FragmentAccountVerificationPreferredLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_verification_preferred_location is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTACCOUNTVERIFICATIONTYPE:
          if ("layout/fragment_account_verification_type_0".equals(tag)) {
            return new FragmentAccountVerificationTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_verification_type is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTLOCATION:
          if ("layout/fragment_location_0".equals(tag)) {
            return new FragmentLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTNOMATCHFOUND:
          if ("layout/fragment_no_match_found_0".equals(tag)) {
            return new FragmentNoMatchFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_match_found is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input has nothing to bind and returns null.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId == LAYOUT_CUSTOMPROFILEITEMVIEW) {
      // Only the first root's tag is checked, but all the roots are passed to the binding.
      if ("layout/custom_profile_item_view_0".equals(views[0].getTag())) {
        return new CustomProfileItemViewBindingImpl(component, views);
      }
      throw new IllegalArgumentException("The tag for custom_profile_item_view is invalid. Received: " + views[0].getTag());
    }
    // Every other layout is bound from the first view alone, through the single-view overload.
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same not-found answer as an unknown tag below.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/custom_profile_item_view_0":
        return R.layout.custom_profile_item_view;
      case "layout/fragment_account_verification_0":
        return R.layout.fragment_account_verification;
      case "layout/fragment_account_verification_preferred_location_0":
        return R.layout.fragment_account_verification_preferred_location;
      case "layout/fragment_account_verification_type_0":
        return R.layout.fragment_account_verification_type;
      case "layout/fragment_location_0":
        return R.layout.fragment_location;
      case "layout/fragment_no_match_found_0":
        return R.layout.fragment_no_match_found;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, the all-properties id, has a name here.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other mapper is chained from this one.
    return Collections.emptyList();
  }
}
