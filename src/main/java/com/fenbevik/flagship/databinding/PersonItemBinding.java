/*
 * Declares the views of the person_item layout (one person of the person list) on top of the data binding base class; the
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

/**
 * Abstract holder for the three TextViews of a person row. A concrete subclass finds them by id
 * and passes them in through the constructor.
 */
public abstract class PersonItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView personInitials;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView personRelation;

  /**
   * All three parameters are TextView, so only the order in which the subclass passes them decides
   * which view goes into which field.
   */
  protected PersonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView personInitials,
      TextView personName,
      TextView personRelation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.personInitials = personInitials;
    this.personName = personName;
    this.personRelation = personRelation;
  }

  @NonNull
  public static PersonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The library maps the layout id to the concrete binding class. When attachToRoot is true, it
    // also adds the new row to root.
    return ViewDataBinding.<PersonItemBinding>inflateInternal(inflater, R.layout.person_item, root, attachToRoot, component);
  }

  public static PersonItemBinding bind(@NonNull View view) {
    // Builds a binding for a view that was already inflated from person_item, casting the
    // library's base type to this class.
    return (PersonItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.person_item);
  }
}
