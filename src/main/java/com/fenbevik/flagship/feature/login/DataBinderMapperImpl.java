/*
 * Data binding mapper of the com.fenbevik.flagship.feature.login module: maps its binding layout (list_button_login) to the binding class,
 * checking the tag that the processed layout carries.
 */
package com.fenbevik.flagship.feature.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.feature.login.databinding.ListButtonLoginBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * Resolves the binding class for list_button_login, the one layout in its lookup table.
 * getDataBinder turns the layout id into a local index, checks the root view's tag and builds
 * ListButtonLoginBindingImpl. getLayoutId maps that tag back to the layout id. Any other id or tag
 * gives null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Starts at 1 because SparseIntArray.get answers 0 for a missing key, and the > 0 test below
   * reads 0 as not this module's layout.
   */
  private static final int LAYOUT_FIRST = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenbevik.flagship.feature.login.R.layout.list_button_login, LAYOUT_FIRST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the view cannot be matched to a layout, so this throws rather than returning
      // null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/list_button_login_0".equals(tag)) {
        return new ListButtonLoginBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for list_button_login is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/list_button_login_0".equals(tag)) {
      return com.fenbevik.flagship.feature.login.R.layout.list_button_login;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is named, as _all; every other id maps to null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other mappers are listed as dependencies.
    return Collections.emptyList();
  }
}
