/*
 * Concrete binding for care_team_add_sheet_layout: finds its views by id (mapBindings) and tags the root, with no variables or expressions.
 */
package com.fenbevik.flagship.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbevik.flagship.R;


/**
 * There are no variables or observed fields, so binding only wires the three views, and the dirty
 * flag never leads to any view update.
 */
public class CareTeamAddSheetLayoutBindingImpl extends CareTeamAddSheetLayoutBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the bindings array. The private constructor casts slots 1 to 3
        // in this order, so any change here must match those casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.care_team_add_cancel_doctor_btn, 1);
        sViewsWithIds.put(R.id.care_team_add_not_show_again_checkbox, 2);
        sViewsWithIds.put(R.id.care_team_add_search_doctor_btn, 3);
    }

    public CareTeamAddSheetLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots, slot 0 plus the three mapped views, by searching the views
        // under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CareTeamAddSheetLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        // Tagging the root lets a later bind on the same view find this binding.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, and executeBindings then only clears the
        // flag.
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
        // With no variables, every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Java runs this initializer right after the super constructor returns, so invalidateAll in
     * the constructor replaces the all-ones value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
