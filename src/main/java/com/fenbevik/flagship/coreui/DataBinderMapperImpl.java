/*
 * Data binding mapper of the com.fenbevik.flagship.coreui module: maps its binding layouts (layout_unable_to_load_mychart, activity_navigation_host) to the binding classes,
 * checking the tag that the processed layout carries.
 */
package com.fenbevik.flagship.coreui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.coreui.databinding.ActivityNavigationHostBindingImpl;
import com.fenbevik.flagship.coreui.databinding.LayoutUnableToLoadMychartBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * Resolves bindings only for this module's two layouts and depends on no other mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_FIRST = 1;

  private static final int LAYOUT_ACTIVITYNAVIGATIONHOST = 2;

  /**
   * Maps each of the two layout resource ids to its internal id; the initial capacity matches the
   * two entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenbevik.flagship.coreui.R.layout.layout_unable_to_load_mychart, LAYOUT_FIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenbevik.flagship.coreui.R.layout.activity_navigation_host, LAYOUT_ACTIVITYNAVIGATIONHOST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module gives 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Binding depends on the tag placed on the layout's root view. A root without a tag cannot
      // be matched to a binding class, so the call fails instead of returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_ACTIVITYNAVIGATIONHOST) {
        // The tag must match this exact string; any other value on this layout is rejected rather
        // than bound.
        if ("layout/activity_navigation_host_0".equals(tag)) {
          return new ActivityNavigationHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_navigation_host is invalid. Received: " + tag);
      }
      // Only two internal ids exist, so reaching this line means LAYOUT_FIRST.
      if ("layout/layout_unable_to_load_mychart_0".equals(tag)) {
        return new LayoutUnableToLoadMychartBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for layout_unable_to_load_mychart is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives no binding. Otherwise only the first view is checked against the
    // tag.
    if (views == null || views.length == 0) {
      return null;
    }
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // The inverse of the tag checks above: it returns the resource id for a known tag and 0 for
    // any other tag, including null.
    if ("layout/activity_navigation_host_0".equals(tag)) {
      return com.fenbevik.flagship.coreui.R.layout.activity_navigation_host;
    }
    if ("layout/layout_unable_to_load_mychart_0".equals(tag)) {
      return com.fenbevik.flagship.coreui.R.layout.layout_unable_to_load_mychart;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // This mapper delegates to no other mappers.
    return Collections.emptyList();
  }
}
