/*
 * Declares the views of the person_item_add layout (the add-a-person item of the person list) on top of the data binding base class; the
 * instances come from the data binding machinery for that layout id (DataBinderMapperImpl).
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.R;

public abstract class PersonItemAddBinding extends ViewDataBinding {
  @NonNull
  public final TextView personRelation;

  protected PersonItemAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView personRelation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.personRelation = personRelation;
  }

  @NonNull
  public static PersonItemAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonItemAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PersonItemAddBinding>inflateInternal(inflater, R.layout.person_item_add, root, attachToRoot, component);
  }

  public static PersonItemAddBinding bind(@NonNull View view) {
    return (PersonItemAddBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.person_item_add);
  }
}
