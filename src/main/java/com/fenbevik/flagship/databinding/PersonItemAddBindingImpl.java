/*
 * Concrete binding for person_item_add: finds its views by id (mapBindings) and tags the root, with no variables or expressions.
 */
package com.fenbevik.flagship.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbevik.flagship.R;


/**
 * A layout with one view that has an id and no variables. Its dirty flag only lets the first
 * scheduled rebind complete.
 */
public class PersonItemAddBindingImpl extends PersonItemAddBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.person_relation, 1);
    }

    public PersonItemAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 2 slots because the single view sits at index 1 in sViewsWithIds.
        // The private constructor reads only that slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private PersonItemAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        setRootTag(root);
        // Replaces the all-ones initial flag with 1 and schedules the first rebind, which then
        // only clears the flag.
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
     * A value of 0 means no rebind is pending; any nonzero value makes hasPendingBindings return
     * true.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
