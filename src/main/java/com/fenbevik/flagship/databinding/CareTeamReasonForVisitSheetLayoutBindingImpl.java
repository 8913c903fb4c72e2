/*
 * Concrete binding for care_team_reason_for_visit_sheet_layout: finds its views by id (mapBindings) and tags the root, with no variables or expressions.
 */
package com.fenbevik.flagship.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbevik.flagship.R;


/**
 * There are no variables and no expressions, so construction casts six views into the fields and
 * each later rebind only resets the dirty flag.
 */
public class CareTeamReasonForVisitSheetLayoutBindingImpl extends CareTeamReasonForVisitSheetLayoutBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 hold the views in the order the private constructor casts them. The divider
        // ids land in slots 3 and 4, which that constructor types as View.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.annual_exam, 1);
        sViewsWithIds.put(R.id.follow_up, 2);
        sViewsWithIds.put(R.id.follow_up_divider, 3);
        sViewsWithIds.put(R.id.i_am_sick_divider, 4);
        sViewsWithIds.put(R.id.new_patient, 5);
        sViewsWithIds.put(R.id.not_feeling_well, 6);
    }

    public CareTeamReasonForVisitSheetLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 7 slots: slot 0, which this class never reads, plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private CareTeamReasonForVisitSheetLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The root tag lets bind find this instance again for the same view.
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, after which executeBindings sets the
        // flag back to 0.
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
            // Returns true from construction until the first executeBindings clears the flag, and
            // again after each invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Java runs this initializer right after the super constructor, so the constructor's
     * invalidateAll overwrites it with 0x1 before the constructor returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
