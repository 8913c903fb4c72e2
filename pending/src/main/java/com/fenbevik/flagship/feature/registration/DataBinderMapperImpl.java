/*
 * Maps layout ids and layout tags to bindings for this module, and lists the mappers of the
 * modules it depends on. getDataBinder looks the layout up in INTERNAL_LAYOUT_ID_LOOKUP, checks
 * the root view's tag when an entry exists, and returns null. getLayoutId resolves a tag through
 * InnerLayoutIdLookup.sKeys and gives 0 when nothing matches. collectDependencies builds a new
 * list of nine mappers on each call.
 */
package com.fenbevik.flagship.feature.registration;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so the tag check below runs only for layouts
    // with a positive entry in the lookup.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null here, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null tags and unknown tags both come out as 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a missing key is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 9 matches the nine mappers added below; each call creates a new list and new mapper
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenbevik.creationui.DataBinderMapperImpl());
    result.add(new com.fenbevik.flagship.common.corelifecycle.DataBinderMapperImpl());
    result.add(new com.fenbevik.flagship.core.DataBinderMapperImpl());
    result.add(new com.fenbevik.flagship.coreapi.DataBinderMapperImpl());
    result.add(new com.fenbevik.flagship.corefeature.DataBinderMapperImpl());
    result.add(new com.fenbevik.flagship.coreui.DataBinderMapperImpl());
    result.add(new com.fenbevik.flagship.coreverification.DataBinderMapperImpl());
    result.add(new com.fenbevik.tracker.DataBinderMapperImpl());
    return result;
  }

  public static class InnerLayoutIdLookup {
    /**
     * Starts empty with capacity 0; getLayoutId reads it by tag and returns 0 for any tag it
     * lacks.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
