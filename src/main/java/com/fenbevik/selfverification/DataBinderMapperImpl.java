/*
 * Data binding mapper of the com.fenbevik.selfverification module: maps its binding layout
 * (dialog_simple_confirm_error) to the binding class, checking the tag that the processed layout
 * carries.
 */
package com.fenbevik.selfverification;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.selfverification.databinding.DialogSimpleConfirmErrorBindingImpl;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Only this module's one layout is mapped; any other layout id gives null rather than an
    // error.
    if (layoutId == R.layout.dialog_simple_confirm_error) {
      final Object tag = view.getTag();
      // The processed layout carries a tag on its root; a view without one cannot be bound and
      // fails at once.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/dialog_simple_confirm_error_0".equals(tag)) {
        return new DialogSimpleConfirmErrorBindingImpl(component, view);
      }
      // Any other tag throws, quoting the tag received.
      throw new IllegalArgumentException("The tag for dialog_simple_confirm_error is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null; otherwise only the first view is checked and bound,
    // through the single-view method.
    if (views == null || views.length == 0) {
      return null;
    }
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/dialog_simple_confirm_error_0".equals(tag)) {
      return R.layout.dialog_simple_confirm_error;
    }
    // Unknown tags map to 0, not to a layout id.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, _all; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
