/*
 * Concrete binding for findcare_region_select_item: finds its views by id (mapBindings) and tags the root; executeBindings shows the region's name.
 */
package com.fenbevik.flagship.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbevik.flagship.R;
import com.fenbevik.flagship.BR;

/**
 * One dirty bit covers both invalidateAll and setRegion, and each rebind writes the region's name
 * into regionName. This class never touches the icon or the nested list.
 */
public class FindcareRegionSelectItemBindingImpl extends FindcareRegionSelectItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.location_expander_icon, 1);
        sViewsWithIds.put(R.id.location_recycler, 2);
        sViewsWithIds.put(R.id.region_name, 3);
    }

    public FindcareRegionSelectItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FindcareRegionSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        setRootTag(root);
        // Requests the first rebind, which sets regionName to empty text while no region is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.region is routed to setRegion, which returns true. Any other id is refused with
        // false.
        if (BR.region == variableId) {
            setRegion((com.fenbevik.flagship.model.domain.labandmammo.Region) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRegion(@Nullable com.fenbevik.flagship.model.domain.labandmammo.Region region) {
        // The region is stored before the dirty bit is set, so the rebind that follows reads the
        // new region.
        this.mRegion = region;
        synchronized(this) {
            // OR keeps any bits already set. Because only bit 0x1 is used, setting the region
            // twice before a rebind still gives one update, showing the second region.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Region is not observed, so a later change inside the same Region object reaches the name
        // only through another setRegion or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared first, so a setRegion after this point sets it again and
            // requests another rebind.
            mDirtyFlags = 0;
        }
        // the region's name
        this.regionName.setText(mRegion != null ? mRegion.getName() : null);
    }

    /**
     * Java runs this initializer just after the super constructor, so invalidateAll replaces it
     * with 0x1 before the constructor returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
