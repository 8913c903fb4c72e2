/*
 * Keeps the enhanced user summary screen's views in step with a single view model. It observes
 * fourteen LiveData values, pushes their current values into text views, input views and button
 * states, and writes edits from five input fields back into the matching MutableLiveData. The
 * state shared by all paths is a 16-bit dirty mask: a LiveData change, a view model swap or a full
 * invalidation sets bits under this object's lock, and requestRebind schedules executeBindings.
 * executeBindings takes and clears the mask, then refreshes only the views whose bits were set.
 * Three buttons each get a listener tagged with an id, and _internalCallbackOnClick turns that id
 * into a view model action; the constructor wires all views before invalidateAll triggers the
 * first pass.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.feature.verification.BR;
import com.fenbevik.flagship.feature.verification.R;

/**
 * Implementing the callback listener interface lets each button's listener object call back into
 * this instance with its own numeric source id, so one switch handles all three buttons.
 */
public class FragmentEnhancedUserSummaryBindingImpl extends FragmentEnhancedUserSummaryBinding implements com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener.Listener {

    /**
     * Always null: the layout includes no other binding layouts, so mapBindings has no includes to
     * resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that have no binding expressions but are still exposed as fields to
     * fixed slots in the bindings array, here 13 to 19; slots 0 to 12 are found by mapBindings
     * through the layout's view tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once per class load and only read afterwards, by mapBindings in the two-argument
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index read in the three-argument constructor; for
        // example subtitle at 13 becomes bindings[13] cast to TextView, so changing one side alone
        // would cast the wrong view.
        sViewsWithIds.put(R.id.subtitle, 13);
        sViewsWithIds.put(R.id.description, 14);
        sViewsWithIds.put(R.id.name_label, 15);
        sViewsWithIds.put(R.id.dob_label, 16);
        sViewsWithIds.put(R.id.phone_number_label, 17);
        sViewsWithIds.put(R.id.address_label, 18);
        // Slot 19 is the highest index used, which is why the two-argument constructor asks
        // mapBindings for an array of 20 entries.
        sViewsWithIds.put(R.id.guideline, 19);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    public final android.view.View.OnClickListener mCallback6;
    @NonNull
    public final android.view.View.OnClickListener mCallback5;
    @NonNull
    public final android.view.View.OnClickListener mCallback7;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener address1fieldValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the address1 input view reports a user edit; it reads the view's text through
        // getFieldValue and stores it in viewModel.address1, the reverse half of the setFieldValue
        // call made in executeBindings.
        @Override
        public void onChange() {
            // Inverse of viewModel.address1.fieldValue
            //         is viewModel.address1.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.getFieldValue(address1);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.address1
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddress1 = null;
            // viewModel
            com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel viewModel = mViewModel;
            // viewModel.address1 != null
            boolean viewModelAddress1JavaLangObjectNull = false;

            // The view model is read from mViewModel at the moment of the edit, so this listener
            // keeps working after setViewModel swaps models without being reattached.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model bound, or no address1 LiveData on it, the edit is dropped without
            // error; the view keeps showing the typed text but nothing is stored.
            if (viewModelJavaLangObjectNull) {

                viewModelAddress1 = viewModel.getAddress1();

                viewModelAddress1JavaLangObjectNull = (viewModelAddress1) != (null);
                if (viewModelAddress1JavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread; once slot 9 is
                    // observing this LiveData, the new value marks dirty bit 0x200 and leads to a
                    // rebind that pushes the same text back through setFieldValue.
                    viewModelAddress1.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back pattern as address1, for the address2 field; the value lands in
     * viewModel.address2, which executeBindings observes in slot 2 (bit 0x4).
     */
    public androidx.databinding.InverseBindingListener address2fieldValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.address2.fieldValue
            //         is viewModel.address2.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.getFieldValue(address2);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.address2
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddress2 = null;
            // viewModel
            com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel viewModel = mViewModel;
            // viewModel.address2 != null
            boolean viewModelAddress2JavaLangObjectNull = false;

            // Null checks come in the same order as for address1: first the view model, then its
            // address2 LiveData, and either being null drops the edit.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelAddress2 = viewModel.getAddress2();

                viewModelAddress2JavaLangObjectNull = (viewModelAddress2) != (null);
                if (viewModelAddress2JavaLangObjectNull) {




                    viewModelAddress2.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes city edits into viewModel.city, observed in slot 11 (bit 0x800), so a stored edit
     * returns to the city field on the next pass.
     */
    public androidx.databinding.InverseBindingListener cityfieldValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.city.fieldValue
            //         is viewModel.city.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.getFieldValue(city);
            // localize variables for thread safety
            // viewModel
            com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.city
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCity = null;
            // viewModel.city != null
            boolean viewModelCityJavaLangObjectNull = false;

            // The view model is read from the field at event time, so an edit made before any
            // setViewModel call does nothing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCity = viewModel.getCity();

                viewModelCityJavaLangObjectNull = (viewModelCity) != (null);
                if (viewModelCityJavaLangObjectNull) {




                    viewModelCity.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes state edits into getState_2, the same LiveData observed in slot 3 and pushed with
     * setFieldValue; it does not touch stateSelectedIndex, which drives the spinner position
     * separately.
     */
    public androidx.databinding.InverseBindingListener statefieldValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.state.fieldValue
            //         is viewModel.state.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.getFieldValue(state);
            // localize variables for thread safety
            // viewModel
            com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStateProviderState2 = null;
            // viewModel.state != null
            boolean viewModelStateProviderState2JavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // getState_2 is the getter for viewModel.state, as the inverse comment above
                // states; the variable name reflects that getter.
                viewModelStateProviderState2 = viewModel.getState_2();

                viewModelStateProviderState2JavaLangObjectNull = (viewModelStateProviderState2) != (null);
                if (viewModelStateProviderState2JavaLangObjectNull) {




                    viewModelStateProviderState2.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes zip edits into viewModel.zip (slot 0, bit 0x1); only the value flows back, while
     * zipError is one-way from the view model to the view.
     */
    public androidx.databinding.InverseBindingListener zipfieldValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.zip.fieldValue
            //         is viewModel.zip.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.getFieldValue(zip);
            // localize variables for thread safety
            // viewModel.zip
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelZip = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.zip != null
            boolean viewModelZipJavaLangObjectNull = false;
            // viewModel
            com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel viewModel = mViewModel;

            // As in the other listeners, a missing view model or a missing zip LiveData makes the
            // edit a no-op.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelZip = viewModel.getZip();

                viewModelZipJavaLangObjectNull = (viewModelZip) != (null);
                if (viewModelZipJavaLangObjectNull) {




                    viewModelZip.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Builds the binding for an inflated or existing root: mapBindings walks the view tree under
     * root, fills a 20-slot array using view tags and sViewsWithIds, then hands that array to the
     * other constructor.
     */
    public FragmentEnhancedUserSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes is null here, so only tagged views and the ids in sViewsWithIds are placed
        // into the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Expects the array produced by mapBindings: index 0 is the root NestedScrollView, and the
     * other entries are cast to the view types the superclass declares, in the order of its
     * constructor parameters.
     */
    public FragmentEnhancedUserSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of LiveData observation slots this binding keeps; it matches
        // localFieldId 0 to 13 in onFieldChange and the slot numbers passed to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 14
            , (android.widget.TextView) bindings[4]
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[6]
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Button) bindings[11]
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[10]
            );
        // Clears the layout marker tags that mapBindings used to locate each bound view; the root
        // scroll view is cleared below once its field is assigned.
        this.address.setTag(null);
        this.address1.setTag(null);
        this.address2.setTag(null);
        this.callBtn.setTag(null);
        this.city.setTag(null);
        this.dob.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.phoneNumber.setTag(null);
        this.state.setTag(null);
        this.textBtn.setTag(null);
        this.updateAddress.setTag(null);
        this.zip.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 2);
        // Each listener carries the id that _internalCallbackOnClick switches on: 1 goes to
        // updateAddress, 2 (mCallback6) to callBtn and 3 to textBtn. They are attached to the
        // buttons in executeBindings.
        mCallback5 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 1);
        // These three listeners are created once and never replaced, so a view model swap does not
        // need to rebuild them.
        mCallback7 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 3);
        // Must run last, after every view and listener field is set: it marks only bit 0x8000 and
        // requests the first pass, which attaches listeners and reads every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the mask instead of ORing into it; bit 0x8000 alone is enough for a full
        // refresh because every block in executeBindings tests a mask that includes it, e.g.
        // 0x8000 & 0xc001 is nonzero, so the zip block runs.
        synchronized(this) {
                // Any field bits pending before this call are discarded here, but nothing is lost,
                // since 0x8000 makes every field rerun anyway.
                mDirtyFlags = 0x8000L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several
        // invalidations before the next pass are handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the writers use, so a bit set on another thread is
        // seen consistently.
        synchronized(this) {
            // Any of the 16 flags counts, so this reports true from the moment a change is
            // recorded until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is recognised; any other id returns false, telling the caller the
        // variable does not exist in this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // A value of the wrong type fails this cast with ClassCastException, while null is
            // accepted and unbinds the model.
            setViewModel((com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel ViewModel) {
        // Stores the model before marking dirty, so the pass triggered below reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4000 is part of every field mask (0xc000 in each), so the next pass rereads
            // all fourteen LiveData from the new model and moves each observation to it; listener
            // wiring, tied only to 0x8000, is not redone.
            mDirtyFlags |= 0x4000L;
        }
        // Tells property observers of this binding that viewModel changed, then schedules the
        // rebind that applies it.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings; for
        // example a new zip value arrives as slot 0 and sets bit 0x1. The casts assume each slot
        // still holds the LiveData type registered there.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelZip((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelStateEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAddress2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPhoneNumber((com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelShouldEnableButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelAddress((com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelDob((com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelZipError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelAddress1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelStates((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 11 :
                return onChangeViewModelCity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelStateSelectedIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelName((com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String>) object, fieldId);
        }
        // An unknown slot returns false, meaning this binding has nothing to refresh.
        return false;
    }
    /**
     * Only a whole-object change (BR._all) counts: it sets bit 0x1 and returns true so a rebind is
     * requested; any other fieldId leaves the mask untouched and returns false.
     */
    public final boolean onChangeViewModelZip(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelZip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 leads only to the state field's setEnabled call in the next pass.
     */
    public final boolean onChangeViewModelStateEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelStateEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the address2 input's value from the view model.
     */
    public final boolean onChangeViewModelAddress2(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAddress2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds the getState_2 LiveData, so bit 0x8 refreshes the state field's text, not its
     * spinner position or entries.
     */
    public final boolean onChangeViewModelState(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStateProviderState2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the phoneNumber text view; this value has no reverse listener.
     */
    public final boolean onChangeViewModelPhoneNumber(com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives textBtn's enabled state.
     */
    public final boolean onChangeViewModelShouldEnableButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldEnableButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the read-only address text view, which is separate from the editable
     * address1 and address2 inputs.
     */
    public final boolean onChangeViewModelAddress(com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String> ViewModelAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDob(com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String> ViewModelDob, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes only the error shown on the zip field, independently of the zip value.
     */
    public final boolean onChangeViewModelZipError(androidx.lifecycle.LiveData<java.lang.String> ViewModelZipError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelAddress1(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAddress1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 makes the next pass hand the full list of entries to the state spinner again.
     */
    public final boolean onChangeViewModelStates(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> ViewModelStates, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCity(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 moves the state spinner's position; its mask 0xd000 is this bit plus 0x4000 and
     * 0x8000.
     */
    public final boolean onChangeViewModelStateSelectedIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStateSelectedIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 refreshes the name text view.
     */
    public final boolean onChangeViewModelName(com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the mask in one locked step, so a change that arrives mid-pass sets
            // a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelZipError = null;
        java.lang.String viewModelStateProviderState2Value = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddress2 = null;
        // mViewModel is read once, so the whole pass works against one model even if setViewModel
        // runs during it; that call sets 0x4000 again for a later pass.
        com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelStateEnabled = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShouldEnableButton = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelZip = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAddress1 = null;
        java.lang.String viewModelNameValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelStateSelectedIndex = null;
        java.lang.String viewModelCityValue = null;
        com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String> viewModelAddress = null;
        java.lang.String viewModelAddress1Value = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCity = null;
        java.lang.String viewModelZipErrorValue = null;
        java.lang.Boolean viewModelStateEnabledGetValue = null;
        boolean viewModelStateEnabledValue = false;
        java.lang.Boolean viewModelShouldEnableButtonGetValue = null;
        boolean viewModelShouldEnableButtonValue = false;
        com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String> viewModelPhoneNumber = null;
        java.lang.Integer viewModelStateSelectedIndexValue = null;
        com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String> viewModelName = null;
        java.lang.String viewModelZipValue = null;
        java.lang.String viewModelAddressValue = null;
        java.lang.String viewModelAddress2Value1 = null;
        com.fenbevik.flagship.common.corelifecycle.livedata.BackedLiveData<java.lang.String> viewModelDob = null;
        java.lang.String viewModelDobValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.String>> viewModelStates = null;
        java.lang.String viewModelPhoneNumberValue = null;
        java.util.List<java.lang.String> viewModelStatesValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStateProviderState2 = null;

        // 0xffff covers all sixteen flags; with none set, no LiveData is read, and every write
        // block below is skipped as well, since each of their masks falls within 0xffff.
        if ((dirtyFlags & 0xffffL) != 0) {


            // After setViewModel the mask is 0x4000, and 0x4000 & 0xc001 is nonzero, so zip is
            // reread; when only the address changed, the mask is 0x40 and this block is skipped.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.zip
                        viewModelZip = viewModel.getZip();
                    }
                    // Runs even with no view model: registering a null LiveData drops the slot 0
                    // observation of the previous model, so that model can no longer mark this
                    // binding dirty.
                    updateLiveDataRegistration(0, viewModelZip);


                    // A null LiveData leaves viewModelZipValue null, and that null is pushed to
                    // the zip field below.
                    if (viewModelZip != null) {
                        // read viewModel.zip.getValue()
                        viewModelZipValue = viewModelZip.getValue();
                    }
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.stateEnabled
                        viewModelStateEnabled = viewModel.getStateEnabled();
                    }
                    updateLiveDataRegistration(1, viewModelStateEnabled);


                    if (viewModelStateEnabled != null) {
                        // read viewModel.stateEnabled.getValue()
                        viewModelStateEnabledGetValue = viewModelStateEnabled.getValue();
                    }
                // read safeUnbox(viewModel.stateEnabled.getValue())
                viewModelStateEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStateEnabledGetValue);
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address2
                        viewModelAddress2 = viewModel.getAddress2();
                    }
                    updateLiveDataRegistration(2, viewModelAddress2);


                    if (viewModelAddress2 != null) {
                        // read viewModel.address2.getValue()
                        viewModelAddress2Value1 = viewModelAddress2.getValue();
                    }
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelStateProviderState2 = viewModel.getState_2();
                    }
                    // Slot 3 observes getState_2, the same LiveData the state field's inverse
                    // listener writes to.
                    updateLiveDataRegistration(3, viewModelStateProviderState2);


                    if (viewModelStateProviderState2 != null) {
                        // read viewModel.state.getValue()
                        viewModelStateProviderState2Value = viewModelStateProviderState2.getValue();
                    }
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
                    updateLiveDataRegistration(4, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumber.getValue()
                        viewModelPhoneNumberValue = viewModelPhoneNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldEnableButton
                        viewModelShouldEnableButton = viewModel.getShouldEnableButton();
                    }
                    updateLiveDataRegistration(5, viewModelShouldEnableButton);


                    if (viewModelShouldEnableButton != null) {
                        // read viewModel.shouldEnableButton.getValue()
                        viewModelShouldEnableButtonGetValue = viewModelShouldEnableButton.getValue();
                    }
                // read safeUnbox(viewModel.shouldEnableButton.getValue())
                viewModelShouldEnableButtonValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldEnableButtonGetValue);
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address
                        viewModelAddress = viewModel.getAddress();
                    }
                    updateLiveDataRegistration(6, viewModelAddress);


                    if (viewModelAddress != null) {
                        // read viewModel.address.getValue()
                        viewModelAddressValue = viewModelAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dob
                        viewModelDob = viewModel.getDob();
                    }
                    updateLiveDataRegistration(7, viewModelDob);


                    if (viewModelDob != null) {
                        // read viewModel.dob.getValue()
                        viewModelDobValue = viewModelDob.getValue();
                    }
            }
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.zipError
                        viewModelZipError = viewModel.getZipError();
                    }
                    updateLiveDataRegistration(8, viewModelZipError);


                    if (viewModelZipError != null) {
                        // read viewModel.zipError.getValue()
                        viewModelZipErrorValue = viewModelZipError.getValue();
                    }
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address1
                        viewModelAddress1 = viewModel.getAddress1();
                    }
                    updateLiveDataRegistration(9, viewModelAddress1);


                    if (viewModelAddress1 != null) {
                        // read viewModel.address1.getValue()
                        viewModelAddress1Value = viewModelAddress1.getValue();
                    }
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.states
                        viewModelStates = viewModel.getStates();
                    }
                    // The list reference itself is observed, so changing items inside the existing
                    // list without setting a new value does not set bit 0x400.
                    updateLiveDataRegistration(10, viewModelStates);


                    if (viewModelStates != null) {
                        // read viewModel.states.getValue()
                        viewModelStatesValue = viewModelStates.getValue();
                    }
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.city
                        viewModelCity = viewModel.getCity();
                    }
                    updateLiveDataRegistration(11, viewModelCity);


                    if (viewModelCity != null) {
                        // read viewModel.city.getValue()
                        viewModelCityValue = viewModelCity.getValue();
                    }
            }
            // 0xd000 is bit 0x1000 combined with 0x4000 and 0x8000, the same pattern as the other
            // masks, with the high bits folded into one hex digit.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.stateSelectedIndex
                        viewModelStateSelectedIndex = viewModel.getStateSelectedIndex();
                    }
                    updateLiveDataRegistration(12, viewModelStateSelectedIndex);


                    if (viewModelStateSelectedIndex != null) {
                        // read viewModel.stateSelectedIndex.getValue()
                        viewModelStateSelectedIndexValue = viewModelStateSelectedIndex.getValue();
                    }
            }
            // 0xe000 is bit 0x2000 plus 0x4000 and 0x8000.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateLiveDataRegistration(13, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameValue = viewModelName.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc040L) != 0) {

            // Each write block reuses its read block's mask, so a view is set only when its source
            // was reread in this pass, and a null value reaches the view as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, viewModelAddressValue);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldValue(this.address1, viewModelAddress1Value);
        }
        // Listeners are attached only when flag 15 is set, on the first pass or after
        // invalidateAll; a view model swap reuses them because every listener reads mViewModel at
        // event time.
        if ((dirtyFlags & 0x8000L) != 0) {

            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setListener(this.address1, address1fieldValueAttrChanged);
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setListener(this.address2, address2fieldValueAttrChanged);
            // mCallback6 carries id 2, so callBtn clicks end in tryAgainClick; below, textBtn gets
            // id 3 (continueClick) and updateAddress gets id 1 (updateAddressClick).
            this.callBtn.setOnClickListener(mCallback6);
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setListener(this.city, cityfieldValueAttrChanged);
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setListener(this.state, statefieldValueAttrChanged);
            this.textBtn.setOnClickListener(mCallback7);
            this.updateAddress.setOnClickListener(mCallback5);
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setListener(this.zip, zipfieldValueAttrChanged);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldValue(this.address2, viewModelAddress2Value1);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldValue(this.city, viewModelCityValue);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dob, viewModelDobValue);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelNameValue);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumber, viewModelPhoneNumberValue);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            // Within one pass the state field receives its enabled flag, then spinner position,
            // then spinner entries, then text, each only when its own bit or 0x4000 or 0x8000 is
            // set.
            this.state.setEnabled(viewModelStateEnabledValue);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            // The position comes from stateSelectedIndex as a nullable Integer and is passed on
            // unboxed-free, so a null index reaches the adapter as null.
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldSpinnerPosition(this.state, viewModelStateSelectedIndexValue);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldSpinnerData(this.state, viewModelStatesValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldValue(this.state, viewModelStateProviderState2Value);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            this.textBtn.setEnabled(viewModelShouldEnableButtonValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            // The zip error is applied before the zip value in each pass; no listener writes it
            // back, so it changes only when the view model updates zipError.
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldError(this.zip, viewModelZipErrorValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldValue(this.zip, viewModelZipValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Receives clicks from the three listener objects; sourceId is the id each was built with,
        // and an id outside 1 to 3 falls through the switch with no effect.
        switch(sourceId) {
            // Id 2 comes from mCallback6 on callBtn.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel viewModel = mViewModel;

                // The view model is read at click time, so a click while none is bound, e.g.
                // before setViewModel, is ignored without error.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.tryAgainClick();
                }
                break;
            }
            // Id 1 comes from mCallback5 on updateAddress.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Only signals the view model; the address edits have already reached it
                    // through the inverse listeners as they were typed.
                    viewModel.updateAddressClick();
                }
                break;
            }
            // Id 3 comes from mCallback7 on textBtn, whose enabled state follows
            // shouldEnableButton.
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel viewModel = mViewModel;

                // Same null guard as the other cases: with no view model bound, the continue click
                // does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.continueClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.zip
        flag 1 (0x2L): viewModel.stateEnabled
        flag 2 (0x4L): viewModel.address2
        flag 3 (0x8L): viewModel.state
        flag 4 (0x10L): viewModel.phoneNumber
        flag 5 (0x20L): viewModel.shouldEnableButton
        flag 6 (0x40L): viewModel.address
        flag 7 (0x80L): viewModel.dob
        flag 8 (0x100L): viewModel.zipError
        flag 9 (0x200L): viewModel.address1
        flag 10 (0x400L): viewModel.states
        flag 11 (0x800L): viewModel.city
        flag 12 (0x1000L): viewModel.stateSelectedIndex
        flag 13 (0x2000L): viewModel.name
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
    flag mapping end*/
}
