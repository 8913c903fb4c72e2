/*
 * Keeps the new-number screen's views in step with an EnhancedNewNumberViewModel. Four LiveData
 * values drive the call and text buttons' enabled state and the phone InputView's value and error,
 * and typing in that InputView is written back into viewModel.phoneNumber. Changes are recorded as
 * bits in mDirtyFlags by setViewModel, invalidateAll and the onChange methods. executeBindings
 * later takes and clears those bits and touches only the views whose bits are set. Clicks on the
 * two buttons come back through _internalCallbackOnClick, which forwards them to the view model
 * only when one is set.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbevik.flagship.feature.verification.BR;
import com.fenbevik.flagship.feature.verification.R;
import com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedNewNumberViewModel;

/**
 * Implementing the click Listener lets both button listeners route back into this object's
 * _internalCallbackOnClick.
 */
public class FragmentEnhancedAccountVerificationNewNumberBindingImpl extends FragmentEnhancedAccountVerificationNewNumberBinding implements com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression still get a slot in the bindings array:
        // subtitle goes to 4, description to 5 and guideline to 6. Slots 0 to 3 hold the root,
        // phoneNumber, callBtn and textBtn, which the constructor casts out by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.guideline, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public androidx.databinding.InverseBindingListener phoneNumberfieldValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the InputView reports an edit; it is attached through setListener only on a
        // full invalidate in executeBindings. It copies the field text into viewModel.phoneNumber
        // and does nothing if the view model or its phoneNumber is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber.getValue()
            java.lang.String inputViewValue = com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.getFieldValue(phoneNumber);
            // viewModel
            com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedNewNumberViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;
            // viewModel.phoneNumber != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhoneNumber = viewModel.getPhoneNumber();

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {




                    // setValue is the main-thread LiveData setter. The change comes back through
                    // onFieldChange slot 2 and sets bit 0x4, so the next executeBindings passes
                    // the same text back to the field through setFieldValue.
                    viewModelPhoneNumber.setValue(((java.lang.String) (inputViewValue)));
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = -1L;
    // OnClickListener
    public final android.view.View.OnClickListener mCallback10;
    /**
     * mCallback10 is built with source id 1 and mCallback11 with id 2, and
     * _internalCallbackOnClick switches on those ids.
     */
    public final android.view.View.OnClickListener mCallback11;

    /**
     * mapBindings splits the inflated root into 7 view slots, using sViewsWithIds for the id-only
     * views, and the array is then handed to the main constructor.
     */
    public FragmentEnhancedAccountVerificationNewNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentEnhancedAccountVerificationNewNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots, 0 to 3, that onFieldChange and
        // updateLiveDataRegistration use; each cast takes a view from its fixed slot.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[3]
            );
        // Clears the tag on each bound view, and on the root container, once the view is held in
        // its slot.
        this.callBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumber.setTag(null);
        this.textBtn.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback10 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 1);
        mCallback11 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 2);
        // The field starts at -1, and invalidateAll replaces that with 0x20 and requests a rebind.
        // Every mask in executeBindings includes 0x20, so the first pass sets every view and
        // attaches all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x20 alone forces every branch of
                // executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until a pass of executeBindings has cleared every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false with nothing changed. A
        // non-null object of another type fails the cast with ClassCastException, while null
        // passes through and clears the model.
        if (BR.viewModel == variableId) {
            setViewModel((EnhancedNewNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EnhancedNewNumberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every LiveData mask (0x31, 0x32, 0x34 and 0x38), so the next
            // pass re-reads and re-registers all four LiveData from the new model. With a null
            // model, it registers null for each of them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateLiveDataRegistration, so 0 to 3 map to
        // bits 0x1, 0x2, 0x4 and 0x8. An unknown slot returns false with no bit set.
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
        // A bit is set only when fieldId equals BR._all, and the three methods below follow the
        // same rule for 0x2, 0x4 and 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelEnableTextButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableTextButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPhoneNumberError(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhoneNumberError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change that lands while views
            // are being set adds fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableCallButton = null;
        // Reading the model once means every branch in this pass works on the same object.
        com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedNewNumberViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;
        java.lang.String viewModelPhoneNumberErrorGetValue = null;
        boolean viewModelEnableTextButtonGetValueGetT = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNumberError = null;
        boolean viewModelEnableCallButtonGetValueGetT = false;
        java.lang.String viewModelPhoneNumberGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableTextButton = null;

        // 0x31 is enableCallButton (0x1) plus viewModel (0x10) plus full invalidate (0x20). For
        // example, if only enableTextButton changed, dirtyFlags is 0x2, so this block is skipped
        // and only the 0x32 blocks run.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.enableCallButton
                    viewModelEnableCallButton = viewModel.getEnableCallButton();
                }
                // Moves slot 0's observation to whatever LiveData the current model returns, or to
                // null when there is no model.
                updateLiveDataRegistration(0, viewModelEnableCallButton);


                // read safeUnbox(viewModel.enableCallButton.getValue())
                viewModelEnableCallButtonGetValueGetT = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableCallButton != null ? viewModelEnableCallButton.getValue() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.enableTextButton
                    viewModelEnableTextButton = viewModel.getEnableTextButton();
                }
                updateLiveDataRegistration(1, viewModelEnableTextButton);


                // read safeUnbox(viewModel.enableTextButton.getValue())
                viewModelEnableTextButtonGetValueGetT = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableTextButton != null ? viewModelEnableTextButton.getValue() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(2, viewModelPhoneNumber);


                // If the model, the LiveData or its value is null, viewModelPhoneNumberGetValue
                // stays null and setFieldValue receives null.
                if (viewModelPhoneNumber != null) {
                    // read viewModel.phoneNumber.getValue()
                    viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phoneNumberError
                    viewModelPhoneNumberError = viewModel.getPhoneNumberError();
                }
                updateLiveDataRegistration(3, viewModelPhoneNumberError);


                if (viewModelPhoneNumberError != null) {
                    // read viewModel.phoneNumberError.getValue()
                    viewModelPhoneNumberErrorGetValue = viewModelPhoneNumberError.getValue();
                }
        }

        // Views are written only after all reads are done. safeUnbox turned a null LiveData or
        // value into false, so with no model the call button ends up disabled.
        if ((dirtyFlags & 0x31L) != 0) {

            this.callBtn.setEnabled(viewModelEnableCallButtonGetValueGetT);
        }
        // The listener objects never change after construction, so they are attached only on a
        // full invalidate.
        if ((dirtyFlags & 0x20L) != 0) {

            this.callBtn.setOnClickListener(mCallback10);
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setListener(this.phoneNumber, phoneNumberfieldValueAttrChanged);
            this.textBtn.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldError(this.phoneNumber, viewModelPhoneNumberErrorGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldValue(this.phoneNumber, viewModelPhoneNumberGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.textBtn.setEnabled(viewModelEnableTextButtonGetValueGetT);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedNewNumberViewModel viewModel = mViewModel;



        // sourceId 1 comes from callBtn (mCallback10) and 2 from textBtn (mCallback11); a click
        // that arrives with no view model set is dropped.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCallClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onTextClick();
                }
                break;
            }
        }
    }
}
// flag mapping
//   flag 0: viewModel.enableCallButton
//   flag 1: viewModel.enableTextButton
//   flag 2: viewModel.phoneNumber
//   flag 3: viewModel.phoneNumberError
//   flag 4: viewModel
//   flag 5: null
// flag mapping end
