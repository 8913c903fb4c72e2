/*
 * Concrete binding for fragment_finddoctor_review_appointment: finds its views by id (mapBindings) and tags the root, with no variables or expressions.
 */
package com.fenbevik.flagship.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbevik.flagship.R;


/**
 * Besides finding its views, this class keeps only a dirty flag, so the library's rebind cycle
 * runs once and then reports nothing pending.
 */
public class FragmentFinddoctorReviewAppointmentBindingImpl extends FragmentFinddoctorReviewAppointmentBinding {

    /**
     * Maps each view id to its slot in the bindings array. The slots run from 1 to 27, and each
     * must match the index that the private constructor casts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.address_one_input, 1);
        sViewsWithIds.put(R.id.address_two_input, 2);
        sViewsWithIds.put(R.id.appointment_date, 3);
        sViewsWithIds.put(R.id.appointment_time, 4);
        sViewsWithIds.put(R.id.appointment_type, 5);
        sViewsWithIds.put(R.id.appointment_type_section, 6);
        sViewsWithIds.put(R.id.city_input, 7);
        sViewsWithIds.put(R.id.date_and_time_title, 8);
        sViewsWithIds.put(R.id.guest, 9);
        sViewsWithIds.put(R.id.guest_actions, 10);
        sViewsWithIds.put(R.id.insurance_title, 11);
        sViewsWithIds.put(R.id.logged_section, 12);
        sViewsWithIds.put(R.id.map_snapshot, 13);
        sViewsWithIds.put(R.id.office_location, 14);
        sViewsWithIds.put(R.id.office_name, 15);
        sViewsWithIds.put(R.id.patient_recycler, 16);
        sViewsWithIds.put(R.id.patient_title, 17);
        sViewsWithIds.put(R.id.provider_name, 18);
        sViewsWithIds.put(R.id.provider_specialty, 19);
        sViewsWithIds.put(R.id.reason_for_visit, 20);
        sViewsWithIds.put(R.id.schedule, 21);
        sViewsWithIds.put(R.id.select_insurance, 22);
        sViewsWithIds.put(R.id.selected_insurance, 23);
        sViewsWithIds.put(R.id.sign_in, 24);
        sViewsWithIds.put(R.id.state_input, 25);
        sViewsWithIds.put(R.id.video_visit_container, 26);
        sViewsWithIds.put(R.id.zip_input, 27);
    }

    public FragmentFinddoctorReviewAppointmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 28 slots, one more than
        // the highest index in sViewsWithIds. Slot 0 is not read by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    private FragmentFinddoctorReviewAppointmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the observable field count because the layout observes nothing, then casts
        // each slot to its declared view type. An index here that disagrees with sViewsWithIds
        // gives the wrong view or a ClassCastException.
        super(bindingComponent, root, 0
            , (com.fenbevik.flagship.coreui.view.InputHelperView) bindings[1]
            , (com.fenbevik.flagship.coreui.view.InputHelperView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.fenbevik.flagship.coreui.view.InputHelperView) bindings[7]
            , (com.fenbevik.flagship.coreui.view.SectionTitleView) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.fenbevik.flagship.coreui.view.SectionTitleView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.fenbevik.flagship.coreui.view.SectionTitleView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.fenbevik.flagship.coreui.view.InputHelperView) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.Button) bindings[24]
            , (com.fenbevik.flagship.coreui.view.InputHelperView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (com.fenbevik.flagship.coreui.view.InputHelperView) bindings[27]
            );
        // Stores this binding in a tag on the root view so the library can link the view to its
        // binding.
        setRootTag(root);
        // By this point the field initializer has set every bit of mDirtyFlags; invalidateAll
        // narrows it to 1 before scheduling the first rebind.
        invalidateAll();
    }

    /**
     * Marks the binding dirty with a single bit, the only bit this layout needs, and asks the base
     * class to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings clears the flag. The
     * lock pairs with the writes in those methods.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No variables are declared, so every variable id is reported as not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so no change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no expressions there is nothing to write to the views. Clearing the flag is the whole
     * job, and after it hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set (-1) and is reset to 1 by invalidateAll in the constructor. A value
     * of 0 means nothing is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
