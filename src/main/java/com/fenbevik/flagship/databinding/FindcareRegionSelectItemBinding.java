/*
 * Declares the views of the findcare_region_select_item layout (one region of the location picker) on top of the data binding base class; the
 * instances come from the data binding machinery for that layout id (DataBinderMapperImpl).
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fenbevik.flagship.model.domain.labandmammo.Region;

import com.fenbevik.flagship.R;

/**
 * Besides the expander icon, the nested list and the name, this holds one variable, region, which
 * the subclass shows as the name text.
 */
public abstract class FindcareRegionSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView locationExpanderIcon;

  @NonNull
  public final RecyclerView locationRecycler;

  @NonNull
  public final TextView regionName;

  /**
   * Written only by the subclass's setRegion. It is null until a region is set, and null again
   * whenever null is passed.
   */
  @Nullable
  protected Region mRegion;

  /**
   * The three views arrive in the order the subclass reads slots 1 to 3.
   */
  protected FindcareRegionSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView locationExpanderIcon,
      RecyclerView locationRecycler,
      TextView regionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationExpanderIcon = locationExpanderIcon;
    this.locationRecycler = locationRecycler;
    this.regionName = regionName;
  }

  /**
   * Left abstract so the subclass can store the region, mark itself dirty and request a rebind in
   * one place.
   */
  public abstract void setRegion(@Nullable Region region);

  @Nullable
  public Region getRegion() {
    // Returns the last value passed to setRegion, which is not on screen until the pending rebind
    // has run.
    return mRegion;
  }

  @NonNull
  public static FindcareRegionSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FindcareRegionSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates findcare_region_select_item and returns the binding made for that layout id.
    return ViewDataBinding.<FindcareRegionSelectItemBinding>inflateInternal(inflater, R.layout.findcare_region_select_item, root, attachToRoot, component);
  }

  public static FindcareRegionSelectItemBinding bind(@NonNull View view) {
    // The cast assumes the view is the root of findcare_region_select_item.
    return (FindcareRegionSelectItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.findcare_region_select_item);
  }
}
