/*
 * Data binding mapper of the com.fenbevik.flagship.feature.postlogin module: maps its binding
 * layouts (fragment_login_account_selector, fragment_login_intercept) to the binding classes,
 * checking the tag that the processed layout carries.
 */
package com.fenbevik.flagship.feature.postlogin;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.feature.postlogin.databinding.FragmentLoginAccountSelectorBindingImpl;
import com.fenbevik.flagship.feature.postlogin.databinding.FragmentLoginInterceptBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * Resolves binding classes for the two postlogin layouts. getDataBinder maps the platform layout
 * id to local index 1 or 2, checks the root's tag against the name expected for that index and
 * builds the matching Impl. getLayoutId does the tag-to-layout lookup on its own, without the
 * index table. Unknown layouts give null or 0, and no other mappers are listed as dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for an id not in the table, which the
   * check below reads as not this module's.
   */
  private static final int LAYOUT_FRAGMENTLOGINACCOUNTSELECTOR = 1;

  private static final int LAYOUT_FRAGMENTLOGININTERCEPT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenbevik.flagship.feature.postlogin.R.layout.fragment_login_account_selector, LAYOUT_FRAGMENTLOGINACCOUNTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenbevik.flagship.feature.postlogin.R.layout.fragment_login_intercept, LAYOUT_FRAGMENTLOGININTERCEPT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // An untagged root cannot be matched to a layout and is refused with an exception instead
        // of null.
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_FRAGMENTLOGINACCOUNTSELECTOR) {
        if ("layout/fragment_login_account_selector_0".equals(tag)) {
          return new FragmentLoginAccountSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_account_selector is invalid. Received: " + tag);
      }
      // Index 2 is the only other value in the table, so the intercept tag is checked without
      // testing the index.
      if ("layout/fragment_login_intercept_0".equals(tag)) {
        return new FragmentLoginInterceptBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_login_intercept is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null; otherwise only the first view is bound.
    if (views == null || views.length == 0) {
      return null;
    }
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_login_account_selector_0".equals(tag)) {
      return com.fenbevik.flagship.feature.postlogin.R.layout.fragment_login_account_selector;
    }
    if ("layout/fragment_login_intercept_0".equals(tag)) {
      return com.fenbevik.flagship.feature.postlogin.R.layout.fragment_login_intercept;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 has a name, _all; any other id maps to null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
