/*
 * Binds the code-verification screen to an EnhancedVerifyCodeViewModel. Three LiveData values
 * drive the code field's text, the field's error and whether the continue button is enabled. Edits
 * in the field flow back into the model's code LiveData, and the two click targets call
 * sendNewCode or verifyCode. setViewModel, invalidateAll and the onChange handlers record changes
 * as bits in mDirtyFlags; executeBindings takes and clears those bits under one lock and updates
 * only the views whose inputs changed. Each read of the model, its LiveData or a value tolerates
 * null.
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
import com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedVerifyCodeViewModel;

public class FragmentEnhancedAccountVerificationVerifyCodeBindingImpl extends FragmentEnhancedAccountVerificationVerifyCodeBinding implements com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression are looked up by id into these slots of the
        // bindings array; the constructor reads subtitle from slot 4 and description from slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.description, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Both callbacks are built in the constructor with source ids 2 and 1, the ids
     * _internalCallbackOnClick switches on: 2 leads to verifyCode (attached to continueBtn) and 1
     * to sendNewCode (attached to the sendNewCode view).
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback14;
    @Nullable
    public final android.view.View.OnClickListener mCallback13;
    // listeners
    public InverseBindingListener codefieldValueAttrChanged = new InverseBindingListener() {
        // Runs when the input view reports an edit: copies the field's current text into
        // viewModel.getCode(), and writes nothing when the model or that LiveData is null, so the
        // edit then exists only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.getCode().getValue()
            String codefieldValue = InputViewBindingAdapterKt.getFieldValue(code);
            // viewModel
            EnhancedVerifyCodeViewModel viewModel = mViewModel;
            // viewModel.getCode()
            MutableLiveData<String> viewModelCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCode() != null
            boolean viewModelCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread; once executeBindings has
                    // registered this LiveData, the write marks bit 0x4 through
                    // onChangeViewModelCode, so a later pass pushes the value back into the field.
                    viewModelCode.setValue(((String) (codefieldValue)));
                }
            }
        }
    };

    /**
     * Pending-update bits, guarded by this: 0x1 enable-button LiveData, 0x2 code error, 0x4 code,
     * 0x8 new view model, 0x10 full refresh. Starting at -1 (all bits set) keeps
     * hasPendingBindings true until the constructor's invalidateAll narrows it to exactly 0x10.
     */
    public long mDirtyFlags = -1L;
    /**
     * mapBindings fills a 6-slot array from the layout: slot 0 the root ConstraintLayout, slots 1
     * to 3 the bound views, slots 4 and 5 the views listed in sViewsWithIds.
     */
    public FragmentEnhancedAccountVerificationVerifyCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentEnhancedAccountVerificationVerifyCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots, matching local ids 0 to 2 used by onFieldChange and
        // updateLiveDataRegistration; the casts below depend on each view sitting in the slot
        // shown, and a view of another type in a slot fails its cast here.
        super(bindingComponent, root, 3
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The input field keeps the tag "code", while the other bound views have their tags
        // cleared to null.
        this.code.setTag("code");
        this.continueBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendNewCode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 1);
        // Called last so every view field and both callbacks exist before the first rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x10 is inside every mask tested in executeBindings (0x19,
        // 0x1a, 0x1c and 0x10), so this single bit re-runs every update, including attaching the
        // listeners, and any bits set before are already covered.
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            setViewModel((com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedVerifyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedVerifyCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets 0x8, not 0x10, so the next pass re-reads all three LiveData from the new model
            // but does not reattach listeners. Example: flags 0 become 0x8; 0x8 & 0x19, 0x1a and
            // 0x1c are all nonzero, while 0x8 & 0x10 is zero.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local id each LiveData was registered under in executeBindings: 0
        // shouldEnableButton, 1 codeError, 2 code; an unknown id returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldEnableButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCodeError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelShouldEnableButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldEnableButton, int fieldId) {
        // LiveData changes arrive as BR._all, and any narrower field id is ignored; returning true
        // tells the base class that a rebind is needed.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    public final boolean onChangeViewModelCodeError(androidx.lifecycle.LiveData<java.lang.String> ViewModelCodeError, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    public final boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedVerifyCodeViewModel viewModel = mViewModel;
        // read viewModel.getCode().getValue()
        java.lang.String ViewModelCodeValue = null;
        // read viewModel.getCodeError().getValue()
        java.lang.String ViewModelCodeErrorValue = null;
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldEnableButton.getValue())
        boolean viewModelShouldEnableButtonGetValueBoolean = false;
        // 0x1f is every bit, so this block runs whenever anything is pending; each inner mask
        // pairs one LiveData bit with 0x8 (new model) and 0x10 (full refresh).
        if ((dirtyFlags & 0x1fL) != 0) {

                // read viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                // read viewModel != null
                ViewModelJavaLangObjectNull = (viewModel) != (null);

                // Example: with no model, or a LiveData holding null, safeUnbox turns the null
                // Boolean into false, and the continue button ends up disabled.
                if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.shouldEnableButton.getValue()
                    java.lang.Boolean ViewModelShouldEnableButtonValue = null;
                    // read viewModel != null ? viewModel.shouldEnableButton : null
                    androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldEnableButton = (ViewModelJavaLangObjectNull) ? viewModel.getShouldEnableButton() : null;

                    // Passing null when there is no model leaves slot 0 without a LiveData, so the
                    // old model's LiveData no longer triggers rebinds after a model swap.
                    updateLiveDataRegistration(0, ViewModelShouldEnableButton);

                    if (ViewModelShouldEnableButton != null) {
                        // read viewModel.shouldEnableButton.getValue()
                        ViewModelShouldEnableButtonValue = ViewModelShouldEnableButton.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldEnableButton.getValue())
                    viewModelShouldEnableButtonGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelShouldEnableButtonValue);
                }

                // Runs for bit 0x2, 0x8 or 0x10; re-registering slot 1 keeps error updates tied to
                // the current model's codeError LiveData.
                if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel != null ? viewModel.getCodeError() : null
                    androidx.lifecycle.LiveData<java.lang.String> viewModelCodeErrorInt0JavaLangObjectNullViewModelGetCodeError = (ViewModelJavaLangObjectNull) ? viewModel.getCodeError() : null;

                    if (viewModelCodeErrorInt0JavaLangObjectNullViewModelGetCodeError != null) {
                        // read viewModel.getCodeError().getValue()
                        ViewModelCodeErrorValue = viewModelCodeErrorInt0JavaLangObjectNullViewModelGetCodeError.getValue();
                    }
                    updateLiveDataRegistration(1, viewModelCodeErrorInt0JavaLangObjectNullViewModelGetCodeError);
                }

                // Runs for bit 0x4, 0x8 or 0x10; slot 2 is the same code LiveData that the inverse
                // listener writes into.
                if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel != null ? viewModel.getCode() : null
                    androidx.lifecycle.LiveData<java.lang.String> viewModelCodeInt2JavaLangObjectNullViewModelGetCode = (ViewModelJavaLangObjectNull) ? viewModel.getCode() : null;

                    updateLiveDataRegistration(2, viewModelCodeInt2JavaLangObjectNullViewModelGetCode);


                    if (viewModelCodeInt2JavaLangObjectNullViewModelGetCode != null) {
                        // read viewModel.getCode().getValue()
                        ViewModelCodeValue = viewModelCodeInt2JavaLangObjectNullViewModelGetCode.getValue();
                    }
                }
        }
        // Each write uses the same mask as its read above, so a view is only touched in a pass
        // where its value was just read; with no model, setFieldError receives null.
        if ((dirtyFlags & 0x1aL) != 0) {

            InputViewBindingAdapterKt.setFieldError(this.code, ViewModelCodeErrorValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            InputViewBindingAdapterKt.setFieldValue(this.code, ViewModelCodeValue);
        }
        // Only invalidateAll sets 0x10, so the edit listener and both click callbacks are attached
        // on the first pass and after later invalidateAll calls; the callbacks read mViewModel at
        // click time, so they follow a swapped model without reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            InputViewBindingAdapterKt.setListener(this.code, (androidx.databinding.InverseBindingListener)codefieldValueAttrChanged);
            this.continueBtn.setOnClickListener(mCallback14);
            this.sendNewCode.setOnClickListener(mCallback13);
        }
        // Runs for bit 0x1, 0x8 or 0x10, applying the boolean worked out in the 0x19 block above.
        if ((dirtyFlags & 0x19L) != 0) {

            this.continueBtn.setEnabled(viewModelShouldEnableButtonGetValueBoolean);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel
                com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedVerifyCodeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.sendNewCode();
                }
                break;
            }
            case 2: {
                // viewModel
                com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedVerifyCodeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.verifyCode();
                }
                break;
            }
        }
    }
}
