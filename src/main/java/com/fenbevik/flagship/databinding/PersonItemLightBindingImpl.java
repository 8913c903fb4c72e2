/*
 * Concrete binding for person_item_light: finds its views by id (mapBindings) and tags the root, with no variables or expressions.
 */
package com.fenbevik.flagship.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbevik.flagship.R;


/**
 * Concrete binding with no variables and no expressions. Its only work is locating the three views
 * once and keeping the dirty-flag bookkeeping that ViewDataBinding expects.
 */
public class PersonItemLightBindingImpl extends PersonItemLightBinding {

    /**
     * Maps each view id to its slot in the array that `mapBindings` fills. Slots 1 to 3 must match
     * the `bindings[1..3]` casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.person_initials, 1);
        sViewsWithIds.put(R.id.person_name, 2);
        sViewsWithIds.put(R.id.person_relation, 3);
    }

    public PersonItemLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // `mapBindings` walks the root's view tree once and stores each view whose id is in
        // `sViewsWithIds` at its mapped slot. The array size 4 must stay above the highest slot,
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PersonItemLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Stores this binding as the root's tag, so a later DataBindingUtil bind or getBinding on
        // the same root returns this instance instead of building another.
        setRootTag(root);
        // Marks the binding dirty so the first frame runs `executeBindings` once, which here only
        // clears the flags.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks ViewDataBinding to schedule `executeBindings`. The flag
     * write is locked because `hasPendingBindings` and `executeBindings` read and clear it under
     * the same monitor.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until `executeBindings` runs. After that it is false until the next
     * `invalidateAll`.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables, so every variable id is refused.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no expressions to evaluate, a rebind only resets the flags to 0.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts all ones, so `hasPendingBindings` is already true between field initialisation and
     * the constructor's `invalidateAll`. That call then narrows it to `0x1`.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
