/*
 * Binds the select-phone screen to an EnhancedSelectPhoneViewModel. Five observed LiveData set the
 * call and text buttons' enabled state, choose whether the call/text pair or the create-record
 * button is shown, build the description text from the typed number and feed the phone list to the
 * RecyclerView. The help button's visibility comes from isIxrerexEnabled(), which is read but not
 * observed. Changes set bits in mDirtyFlags, and executeBindings takes and clears them and updates
 * only the matching views. Four click listeners report back through _internalCallbackOnClick,
 * which forwards each click to the view model only when one is set.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbevik.flagship.feature.verification.BR;
import com.fenbevik.flagship.feature.verification.R;
import com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedSelectPhoneViewModel;

/**
 * Implementing the click Listener lets all four buttons report their source id back to this
 * object.
 */
public class FragmentEnhancedAccountVerificationSelectPhoneBindingImpl extends FragmentEnhancedAccountVerificationSelectPhoneBinding implements com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The bound views fill slots 0 to 6: the root, description, phoneList, helpButton,
        // callBtn, textBtn and createRecordBtn. The id-only views follow in slots 7 to 9.
        sViewsWithIds.put(R.id.subtitle, 7);
        sViewsWithIds.put(R.id.phone_list_header, 8);
        sViewsWithIds.put(R.id.guideline, 9);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // OnClickListener
    public final android.view.View.OnClickListener mCallback4;
    /**
     * Field order does not follow id order: mCallback4 has id 4, mCallback2 id 2, and so on. The
     * id, not the field, is what _internalCallbackOnClick switches on.
     */
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback1;

    public FragmentEnhancedAccountVerificationSelectPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are mapped, indices 0 to 9, and the constructor reads each one by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentEnhancedAccountVerificationSelectPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 covers observed slots 0 to 4, which match the five cases in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[5]
            );
        // Clears each bound view's tag once the view is held in its slot.
        this.callBtn.setTag(null);
        this.createRecordBtn.setTag(null);
        this.description.setTag(null);
        this.helpButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneList.setTag(null);
        this.textBtn.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback4 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 1);
        // Replaces the -1 start value with 0x40 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask, including the outer 0x7f gate, so this forces a full pass
                // that also attaches the four click listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has cleared every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false with nothing changed, and null
        // clears the model.
        if (BR.viewModel == variableId) {
            setViewModel((EnhancedSelectPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EnhancedSelectPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every model-derived mask (0x61, 0x62, 0x64, 0x68, 0x70 and 0x60), so
            // a new model causes all five LiveData and isIxrerexEnabled() to be re-read.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 4 map to bits 0x1, 0x2, 0x4, 0x8 and 0x10 through the methods below, and an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnableCallButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEnableTextButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelEnableCreateRecordButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelUserTypePhoneNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPhoneNumberList((androidx.lifecycle.MutableLiveData<java.util.List<com.fenbevik.flagship.coreverification.model.response.InitiatedPhoneNumber>>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelEnableCallButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableCallButton, int fieldId) {
        // Like the four methods below, this sets its bit only when fieldId equals BR._all.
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
    public final boolean onChangeViewModelEnableCreateRecordButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableCreateRecordButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelUserTypePhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserTypePhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPhoneNumberList(androidx.lifecycle.MutableLiveData<java.util.List<com.fenbevik.flagship.coreverification.model.response.InitiatedPhoneNumber>> ViewModelPhoneNumberList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so changes arriving mid-pass set
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableCallButton = null;
        // Reading the model once means every block in this pass works on the same object.
        com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedSelectPhoneViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueBoolean1 = false;
        boolean viewModelEnableTextButtonGetValueGetT = false;
        androidx.lifecycle.MutableLiveData<java.util.List<com.fenbevik.flagship.coreverification.model.response.InitiatedPhoneNumber>> viewModelPhoneNumberList = null;
        int viewModelIxrerexIsEnabledInt = 0;
        boolean viewModelEnableCallButtonGetValueGetT = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueInt11 = 0;
        java.lang.String viewModelUserTypePhoneNumberGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableCreateRecordButton = null;
        java.util.List<com.fenbevik.flagship.coreverification.model.response.InitiatedPhoneNumber> viewModelPhoneNumberListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserTypePhoneNumber = null;
        boolean viewModelIxrerexIsEnabled = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueInt1 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableTextButton = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueBoolean = false;

        // 0x7f covers bits 0x1 through 0x40, so the read phase is skipped only when no bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is enableCallButton (0x1) plus viewModel (0x20) plus full invalidate (0x40). A
            // null LiveData or null value unboxes to false, which leaves callBtn disabled.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableCallButton
                        viewModelEnableCallButton = viewModel.getEnableCallButton();
                    }
                updateLiveDataRegistration(0, viewModelEnableCallButton);


                    // read safeUnbox(viewModel.enableCallButton.getValue())
                    viewModelEnableCallButtonGetValueGetT = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableCallButton != null ? viewModelEnableCallButton.getValue() : null);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableTextButton
                        viewModelEnableTextButton = viewModel.getEnableTextButton();
                    }
                updateLiveDataRegistration(1, viewModelEnableTextButton);


                    // read safeUnbox(viewModel.enableTextButton.getValue())
                    viewModelEnableTextButtonGetValueGetT = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableTextButton != null ? viewModelEnableTextButton.getValue() : null);
            }
            // isIxrerexEnabled() is a plain getter and is not observed. It is re-read only when the
            // view model changes or on a full invalidate, so a later change in it does not update
            // helpButton on its own.
            if ((dirtyFlags & 0x60L) != 0) {

                    // With no model the flag stays false, so helpButton gets VISIBLE; only a true
                    // result hides it with GONE.
                    if (viewModel != null) {
                        // read viewModel.isIxrerexEnabled()
                        viewModelIxrerexIsEnabled = viewModel.isIxrerexEnabled();
                    }
                    if((dirtyFlags & 0x60L) != 0) {
                        if(viewModelIxrerexIsEnabled) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read viewModel.ixrerexEnabled ? View.GONE : View.VISIBLE
                    viewModelIxrerexIsEnabledInt = ((viewModelIxrerexIsEnabled) ? (View.GONE) : (View.VISIBLE));
            }
            // 0x64 is enableCreateRecordButton (0x4) plus 0x20 and 0x40. One value drives three
            // views: true shows createRecordBtn and hides callBtn and textBtn, while false does
            // the reverse, and that includes a null LiveData or value after safeUnbox.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableCreateRecordButton
                        viewModelEnableCreateRecordButton = viewModel.getEnableCreateRecordButton();
                    }
                updateLiveDataRegistration(2, viewModelEnableCreateRecordButton);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableCreateRecordButton.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableCreateRecordButton != null ? viewModelEnableCreateRecordButton.getValue() : null);

                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableCreateRecordButton.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueBoolean1 = !androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueBoolean;

                    if((dirtyFlags & 0x64L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueBoolean) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if ((dirtyFlags & 0x64L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueBoolean1) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableCreateRecordButton.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueInt1 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueBoolean) ? (View.VISIBLE) : (View.GONE));

                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableCreateRecordButton.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueInt11 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueBoolean1) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x68 is userTypePhoneNumber (0x8) plus 0x20 and 0x40. The local first holds the raw
            // typed number, which is null if the model, LiveData or value is missing, and then
            // holds the description string formatted with that number as its argument.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userTypePhoneNumber
                        viewModelUserTypePhoneNumber = viewModel.getUserTypePhoneNumber();
                    }
                updateLiveDataRegistration(3, viewModelUserTypePhoneNumber);


                    if (viewModelUserTypePhoneNumber != null) {
                        // read viewModel.userTypePhoneNumber.getValue()
                        viewModelUserTypePhoneNumberGetValue = viewModelUserTypePhoneNumber.getValue();
                    }


                    // read @string/enhanced_account_verification_second_step_description
                    viewModelUserTypePhoneNumberGetValue = description.getResources().getString(R.string.enhanced_account_verification_second_step_description, viewModelUserTypePhoneNumberGetValue);
            }
            // 0x70 is phoneNumberList (0x10) plus 0x20 and 0x40. The list stays null when the
            // model, the LiveData or its value is missing, and it is passed on as is.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumberList
                        viewModelPhoneNumberList = viewModel.getPhoneNumberList();
                    }
                updateLiveDataRegistration(4, viewModelPhoneNumberList);


                    if (viewModelPhoneNumberList != null) {
                        // read viewModel.phoneNumberList.getValue()
                        viewModelPhoneNumberListGetValue = viewModelPhoneNumberList.getValue();
                    }
            }
        }

        // In the write phase, each block repeats the mask of the read block that filled its local,
        // so a view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x61L) != 0) {

            this.callBtn.setEnabled(viewModelEnableCallButtonGetValueGetT);
        }
        // The listener objects never change after construction, so they are attached only on a
        // full invalidate.
        if ((dirtyFlags & 0x40L) != 0) {

            this.callBtn.setOnClickListener(mCallback2);
            this.createRecordBtn.setOnClickListener(mCallback4);
            this.helpButton.setOnClickListener(mCallback1);
            this.textBtn.setOnClickListener(mCallback3);
        }
        // callBtn and textBtn share the inverted visibility value, so they always show or hide
        // together, opposite to createRecordBtn.
        if ((dirtyFlags & 0x64L) != 0) {

            this.callBtn.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueInt11);
            this.createRecordBtn.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueInt1);
            this.textBtn.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableCreateRecordButtonGetValueInt11);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelUserTypePhoneNumberGetValue);
        }
        // helpButton is updated only when the model is replaced or on a full invalidate, because
        // its input is not observed.
        if ((dirtyFlags & 0x60L) != 0) {

            this.helpButton.setVisibility(viewModelIxrerexIsEnabledInt);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Receives the list value as read above, which may be null.
            com.fenbevik.flagship.coreui.recycler.adapter.RecyclerBindingAdapterKt.setRecyclerViewProperties(this.phoneList, viewModelPhoneNumberListGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.textBtn.setEnabled(viewModelEnableTextButtonGetValueGetT);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedSelectPhoneViewModel viewModel = mViewModel;



        // Source id 4 calls the create-record handler, 2 the call handler, 3 the text handler and
        // 1 the help handler; with no model set the click is ignored.
        switch(sourceId) {
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCreateNewRecordClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCallClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onTextClick();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onHelpClicked();
                }
                break;
            }
        }
    }
}
// flag mapping
//   flag 0: viewModel.enableCallButton
//   flag 1: viewModel.enableTextButton
//   flag 2: viewModel.enableCreateRecordButton
//   flag 3: viewModel.userTypePhoneNumber
//   flag 4: viewModel.phoneNumberList
//   flag 5: viewModel
//   flag 6: null
//   flag 7: viewModel.ixrerexEnabled ? View.GONE : View.VISIBLE
//   flag 8: viewModel.ixrerexEnabled ? View.GONE : View.VISIBLE
//   flag 9: safeUnbox(viewModel.enableCreateRecordButton) ? View.VISIBLE : View.GONE
//   flag 10: safeUnbox(viewModel.enableCreateRecordButton) ? View.VISIBLE : View.GONE
//   flag 11: !safeUnbox(viewModel.enableCreateRecordButton) ? View.VISIBLE : View.GONE
//   flag 12: !safeUnbox(viewModel.enableCreateRecordButton) ? View.VISIBLE : View.GONE
// flag mapping end
