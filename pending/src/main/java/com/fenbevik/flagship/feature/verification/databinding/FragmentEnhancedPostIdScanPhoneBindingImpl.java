/*
 * Binds the phone-number screen to an EnhancedPostIDScanPhoneViewModel. Four LiveData values set
 * the phone field's text and error and enable or disable the call and text buttons. Edits in the
 * field are written back to the model's phone-number LiveData, and the two buttons call
 * onCallClick and onTextClick. setViewModel, invalidateAll and the four onChange handlers record
 * what changed as bits in mDirtyFlags; executeBindings takes and clears those bits under one lock
 * and updates only the views whose inputs changed. A null model, LiveData or value is tolerated at
 * each read, giving null text and error and disabled buttons.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt;
import com.fenbevik.flagship.feature.verification.BR;
import com.fenbevik.flagship.feature.verification.R;
import com.fenbevik.flagship.feature.verification.enhanced.ui.id.EnhancedPostIDScanPhoneViewModel;

public class FragmentEnhancedPostIdScanPhoneBindingImpl extends FragmentEnhancedPostIdScanPhoneBinding implements com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Subtitle, description and guideline are looked up by id into slots 4, 5 and 6 of the
        // bindings array, from which the constructor reads them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.guideline, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built in the constructor with source ids 2 and 1; _internalCallbackOnClick maps 1 to
     * onCallClick and 2 to onTextClick, and executeBindings puts mCallback8 on callBtn and
     * mCallback9 on textBtn.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback9;
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    // listeners
    public InverseBindingListener phoneNumberfieldValueAttrChanged = new InverseBindingListener() {
        // Runs when the phone input reports an edit: reads the field's text and stores it in
        // viewModel.getPhoneNumber(); nothing is written when the model or that LiveData is null,
        // so the edit then exists only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPhoneNumber().getValue()
            String phoneNumberfieldValue = InputViewBindingAdapterKt.getFieldValue(phoneNumber);
            // viewModel
            EnhancedPostIDScanPhoneViewModel viewModel = mViewModel;
            // viewModel.getPhoneNumber()
            MutableLiveData<String> viewModelPhoneNumber = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPhoneNumber() != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhoneNumber = viewModel.getPhoneNumber();

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread; once this LiveData is
                    // registered, the write marks bit 0x4 through onChangeViewModelPhoneNumber, so
                    // a later pass pushes the value back into the field.
                    viewModelPhoneNumber.setValue(((String) (phoneNumberfieldValue)));
                }
            }
        }
    };

    /**
     * Pending-update bits, guarded by this: 0x1 call-button LiveData, 0x2 text-button LiveData,
     * 0x4 phone number, 0x8 phone-number error, 0x10 new view model, 0x20 full refresh. -1 marks
     * everything pending until the constructor's invalidateAll sets exactly 0x20.
     */
    public long mDirtyFlags = -1L;
    public FragmentEnhancedPostIdScanPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: 0 the root layout, 1 the phone field, 2 callBtn, 3 textBtn, 4 to 6 the
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentEnhancedPostIdScanPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 LiveData slots, local ids 0 to 3 as used by onFieldChange and
        // updateLiveDataRegistration; the casts below depend on each view sitting in the slot
        // shown, and a view of another type in a slot fails its cast here.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[3]
            );
        // Tags on the bound views are cleared to null.
        this.callBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumber.setTag(null);
        this.textBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 1);
        // Called last so both callbacks and all view fields exist before the first rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x20 is part of every mask in executeBindings (0x31, 0x32,
                // 0x34, 0x38 and 0x20), so this one bit re-runs every update, including attaching
                // listeners, and bits set earlier are already covered.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and changes nothing, while a
        // non-null value of another type for BR.viewModel fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.fenbevik.flagship.feature.verification.enhanced.ui.id.EnhancedPostIDScanPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.fenbevik.flagship.feature.verification.enhanced.ui.id.EnhancedPostIDScanPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 appears in 0x31, 0x32, 0x34 and 0x38 but not in 0x20, so the next pass re-reads
            // all four LiveData from the new model without reattaching listeners. Example: flags
            // 0x4 become 0x14, and that pass refreshes both buttons, the phone text and the error.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local id each LiveData was registered under in executeBindings: 0
        // enableCallButton, 1 enableTextButton, 2 phoneNumber, 3 phoneNumberError; an unknown id
        // returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnableCallButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEnableTextButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPhoneNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPhoneNumberError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelEnableCallButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableCallButton, int fieldId) {
        // LiveData observers report BR._all, and any other field id returns false and marks
        // nothing; true asks the base class for a rebind. Bit 0x1 feeds only the call button (mask
        // 0x31).
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    public final boolean onChangeViewModelEnableTextButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableTextButton, int fieldId) {
        // Bit 0x2 feeds only the text button's enabled state (mask 0x32).
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    public final boolean onChangeViewModelPhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        // Bit 0x4 feeds only the phone field's text (mask 0x34); edits from the inverse listener
        // land here too.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    public final boolean onChangeViewModelPhoneNumberError(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhoneNumberError, int fieldId) {
        // Bit 0x8 feeds only the phone field's error (mask 0x38).
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the same lock means a change arriving while this pass runs
        // sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read viewModel
        com.fenbevik.flagship.feature.verification.enhanced.ui.id.EnhancedPostIDScanPhoneViewModel viewModel = mViewModel;
        // read viewModel.getPhoneNumberError().getValue()
        java.lang.String ViewModelPhoneNumberErrorValue = null;
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableCallButton.getValue())
        boolean viewModelEnableCallButtonGetValueBoolean = false;
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableTextButton.getValue())
        boolean viewModelEnableTextButtonGetValueBoolean = false;
        // read viewModel.getPhoneNumber().getValue()
        java.lang.String ViewModelPhoneNumberValue = null;
        // 0x3f covers all six bits; the model null check is done once here and shared by the four
        // inner blocks.
        if ((dirtyFlags & 0x3fL) != 0) {

                // read viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                // read viewModel != null
                ViewModelJavaLangObjectNull = (viewModel) != (null);

                // Example: flags 0x1 enter only this inner block, since 0x1 & 0x32, 0x34 and 0x38
                // are all zero; the text button and phone field keep their current state.
                if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.enableCallButton.getValue()
                    java.lang.Boolean ViewModelEnableCallButtonValue = null;
                    // read viewModel != null ? viewModel.enableCallButton : null
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableCallButtonInt0JavaLangObjectNullViewModelEnableCallButton = (ViewModelJavaLangObjectNull) ? viewModel.getEnableCallButton() : null;

                    // With no model, null is registered, so slot 0 drops any LiveData from a
                    // previous model and it no longer triggers rebinds.
                    updateLiveDataRegistration(0, viewModelEnableCallButtonInt0JavaLangObjectNullViewModelEnableCallButton);


                    if (viewModelEnableCallButtonInt0JavaLangObjectNullViewModelEnableCallButton != null) {
                        // read viewModel.enableCallButton.getValue()
                        ViewModelEnableCallButtonValue = viewModelEnableCallButtonInt0JavaLangObjectNullViewModelEnableCallButton.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableCallButton.getValue())
                    viewModelEnableCallButtonGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelEnableCallButtonValue);
                }

                // Same pattern as the call button: a missing model, LiveData or value unboxes
                // through safeUnbox to false, which later disables textBtn.
                if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.enableTextButton.getValue()
                    java.lang.Boolean ViewModelEnableTextButtonValue = null;
                    // read viewModel != null ? viewModel.enableTextButton : null
                    androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableTextButton = (ViewModelJavaLangObjectNull) ? viewModel.getEnableTextButton() : null;

                    updateLiveDataRegistration(1, ViewModelEnableTextButton);


                    if (ViewModelEnableTextButton != null) {
                        // read viewModel.enableTextButton.getValue()
                        ViewModelEnableTextButtonValue = ViewModelEnableTextButton.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableTextButton.getValue())
                    viewModelEnableTextButtonGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelEnableTextButtonValue);
                }

                // Slot 2 is the same phone-number LiveData the inverse listener writes into,
                // re-registered for the current model.
                if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel != null ? viewModel.getPhoneNumber() : null
                    androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNumberInt2JavaLangObjectNullViewModelGetPhoneNumber = (ViewModelJavaLangObjectNull) ? viewModel.getPhoneNumber() : null;

                    updateLiveDataRegistration(2, viewModelPhoneNumberInt2JavaLangObjectNullViewModelGetPhoneNumber);


                    if (viewModelPhoneNumberInt2JavaLangObjectNullViewModelGetPhoneNumber != null) {
                        // read viewModel.getPhoneNumber().getValue()
                        ViewModelPhoneNumberValue = viewModelPhoneNumberInt2JavaLangObjectNullViewModelGetPhoneNumber.getValue();
                    }
                }

                // Runs for bit 0x8, 0x10 or 0x20; slot 3 tracks the current model's error
                // LiveData.
                if ((dirtyFlags & 0x38L) != 0) {
                    // read viewModel != null ? viewModel.getPhoneNumberError() : null
                    androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNumberErrorInt3JavaLangObjectNullViewModelGetPhoneNumberError = (ViewModelJavaLangObjectNull) ? viewModel.getPhoneNumberError() : null;

                    updateLiveDataRegistration(3, viewModelPhoneNumberErrorInt3JavaLangObjectNullViewModelGetPhoneNumberError);


                    if (viewModelPhoneNumberErrorInt3JavaLangObjectNullViewModelGetPhoneNumberError != null) {
                        // read viewModel.getPhoneNumberError().getValue()
                        ViewModelPhoneNumberErrorValue = viewModelPhoneNumberErrorInt3JavaLangObjectNullViewModelGetPhoneNumberError.getValue();
                    }
                }
        }
        // Each write uses the same mask as its read above, so a view is only touched in a pass
        // where its value was just read.
        if ((dirtyFlags & 0x31L) != 0) {

            this.callBtn.setEnabled(viewModelEnableCallButtonGetValueBoolean);
        }
        // Only the 0x20 bit from invalidateAll attaches the phone edit listener and both click
        // callbacks; the callbacks read mViewModel at click time, so a later model swap needs no
        // reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.callBtn.setOnClickListener(mCallback8);
            InputViewBindingAdapterKt.setListener(this.phoneNumber, (androidx.databinding.InverseBindingListener)phoneNumberfieldValueAttrChanged);
            this.textBtn.setOnClickListener(mCallback9);
        }
        // With no model or no error LiveData, setFieldError receives null.
        if ((dirtyFlags & 0x38L) != 0) {

            InputViewBindingAdapterKt.setFieldError(this.phoneNumber, ViewModelPhoneNumberErrorValue);
        }
        // With no model or no value, setFieldValue receives null.
        if ((dirtyFlags & 0x34L) != 0) {

            InputViewBindingAdapterKt.setFieldValue(this.phoneNumber, ViewModelPhoneNumberValue);
        }
        // Applies the boolean from the 0x32 block; false whenever any link in the chain was null.
        if ((dirtyFlags & 0x32L) != 0) {

            this.textBtn.setEnabled(viewModelEnableTextButtonGetValueBoolean);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel
                com.fenbevik.flagship.feature.verification.enhanced.ui.id.EnhancedPostIDScanPhoneViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCallClick();
                }
                break;
            }
            case 2: {
                // viewModel
                com.fenbevik.flagship.feature.verification.enhanced.ui.id.EnhancedPostIDScanPhoneViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onTextClick();
                }
                break;
            }
        }
    }
}
