/*
 * Binds the enhanced account verification screen's four input fields and continue button to an
 * EnhancedAccountVerificationViewModel in both directions. Each of the nine LiveData the view
 * model exposes owns one bit of mDirtyFlags. The onChange handlers set that bit, requestRebind
 * schedules executeBindings, and executeBindings clears the flags and pushes only the affected
 * values and errors into the views. Input typed into an InputView goes back through an
 * InverseBindingListener into the matching MutableLiveData. A continue-button click calls
 * verifyAccount on the view model. All of this depends on setViewModel having supplied a non-null
 * view model, since a null one leaves every field unbound.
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
import com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedAccountVerificationViewModel;

/**
 * Also receives the continue button's click through the OnClickListener.Listener callback, which
 * routes into _internalCallbackOnClick.
 */
public class FragmentEnhancedAccountVerificationBindingImpl extends FragmentEnhancedAccountVerificationBinding implements com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout contains no included sub-layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression, such as subtitle and description, are
        // mapped here to their slot in the bindings array (6 and 7) so that mapBindings can find
        // them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subtitle, 6);
        sViewsWithIds.put(R.id.description, 7);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * A single click callback with source id 1, created once and attached to the continue button
     * on the first full bind.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback12;

    /**
     * mapBindings walks the view tree into an array of 8 views, one per binding slot, before the
     * main constructor casts them into the typed fields.
     */
    public FragmentEnhancedAccountVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentEnhancedAccountVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable local fields, one per LiveData slot 0–8 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[5]
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[1]
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[2]
            , (com.fenbevik.flagship.coreui.view.InputView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Tags are cleared on views whose tag was used only to locate them during mapBindings.
        // firstName and lastName are instead given string tags.
        this.continueBtn.setTag(null);
        this.dateOfBirth.setTag(null);
        this.firstName.setTag("firstName");
        this.lastName.setTag("lastName");
        // Slot 0 is the scrolling root view. It is kept here because the base class declares no
        // field for it.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumber.setTag(null);
        // Ties this binding to the root view so the binding can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback12 = new com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener(this, 1);
        // Forces a complete first pass: sets flag 0x400 and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, because 0x400 alone is enough to enable every branch of
        // executeBindings. Every value mask there includes 0x400.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Only schedules the work; views are not updated until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one left by a change that arrived after the last pass,
            // means views still lag the view model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel. Any other id is ignored and reported as false so the
     * caller knows the variable does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedAccountVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null view model is accepted. On the next pass every LiveData read yields null, observation
     * slots are re-pointed at null, fields receive null values and errors, and the button is
     * disabled.
     */
    public void setViewModel(@Nullable com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedAccountVerificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is part of every value mask in executeBindings (for example 0x601, 0x602 …
            // 0x700), so swapping the view model re-reads all nine LiveData at once.
            mDirtyFlags |= 0x200L;
        }
        // Lets anything observing this binding's viewModel property learn that it changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number passed to updateLiveDataRegistration, so slot 0 is lastName
     * through slot 8 dateOfBirth, matching the flag map. Returning true marks the binding dirty;
     * false for an unknown slot means nothing to rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLastName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDateOfBirthError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelFirstName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPhoneNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPhoneNumberError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelFirstNameError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelShouldEnableButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelLastNameError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelDateOfBirth((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * All nine onChange handlers share one shape: each ORs in its own single bit, so several
     * changes before the next pass accumulate and are applied together.
     */
    public final boolean onChangeViewModelLastName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLastName, int fieldId) {
        // Only a whole-value change (BR._all) counts. A LiveData reports its updates this way, so
        // any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDateOfBirthError(androidx.lifecycle.LiveData<java.lang.String> ViewModelDateOfBirthError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelFirstName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFirstName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPhoneNumberError(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhoneNumberError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelFirstNameError(androidx.lifecycle.LiveData<java.lang.String> ViewModelFirstNameError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelShouldEnableButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldEnableButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLastNameError(androidx.lifecycle.LiveData<java.lang.String> ViewModelLastNameError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDateOfBirth(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateOfBirth, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the bind pass, normally scheduled by requestRebind. Each block reads one LiveData only
     * when its own bit, the view model bit 0x200 or the full bit 0x400 is set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets a fresh bit and
        // triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLastNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDateOfBirthError = null;
        java.lang.String viewModelDateOfBirthErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastName = null;
        java.lang.String viewModelFirstNameGetValue = null;
        java.lang.String viewModelFirstNameErrorGetValue = null;
        java.lang.String viewModelLastNameErrorGetValue = null;
        // Read once into a local so every block in this pass sees the same view model even if
        // setViewModel runs concurrently.
        com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedAccountVerificationViewModel viewModel = mViewModel;
        java.lang.String viewModelDateOfBirthGetValue = null;
        java.lang.Boolean viewModelShouldEnableButtonGetValue = null;
        java.lang.String viewModelPhoneNumberErrorGetValue = null;
        boolean viewModelShouldEnableButtonGetValueJavaLangBooleanFalse = false;
        java.lang.String viewModelPhoneNumberGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDateOfBirth1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLastNameError1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFirstNameError1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShouldEnableButton1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNumberError1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber1 = null;

        // 0x7ff covers all eleven flag bits. With nothing dirty, no LiveData is read.
        if ((dirtyFlags & 0x7ffL) != 0) {


                // Example: lastName alone changes, giving flags 0x1. Then 0x1 & 0x601 ≠ 0, so only
                // this block and the matching setFieldValue on lastName run; 0x1 & 0x602 is 0, so
                // the date-of-birth error block is skipped.
                if ((dirtyFlags & 0x601L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.lastName
                            viewModelLastName = viewModel.getLastName();
                        }
                        // Moves observation slot 0 to whatever LiveData the current view model
                        // returns. After a view model swap, the old LiveData's changes no longer
                        // reach this binding.
                        updateLiveDataRegistration(0, viewModelLastName);


                        if (viewModelLastName != null) {
                            // read viewModel.lastName.getValue()
                            viewModelLastNameGetValue = viewModelLastName.getValue();
                        }
                }
                if ((dirtyFlags & 0x602L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.dateOfBirthError
                            viewModelDateOfBirthError = viewModel.getDateOfBirthError();
                        }
                        updateLiveDataRegistration(1, viewModelDateOfBirthError);


                        if (viewModelDateOfBirthError != null) {
                            // read viewModel.dateOfBirthError.getValue()
                            viewModelDateOfBirthErrorGetValue = viewModelDateOfBirthError.getValue();
                        }
                }
                if ((dirtyFlags & 0x604L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.firstName
                            viewModelFirstName = viewModel.getFirstName();
                        }
                        updateLiveDataRegistration(2, viewModelFirstName);


                        if (viewModelFirstName != null) {
                            // read viewModel.firstName.getValue()
                            viewModelFirstNameGetValue = viewModelFirstName.getValue();
                        }
                }
                if ((dirtyFlags & 0x608L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.phoneNumber
                            viewModelPhoneNumber1 = viewModel.getPhoneNumber();
                        }
                        updateLiveDataRegistration(3, viewModelPhoneNumber1);


                        if (viewModelPhoneNumber1 != null) {
                            // read viewModel.phoneNumber.getValue()
                            viewModelPhoneNumberGetValue = viewModelPhoneNumber1.getValue();
                        }
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.phoneNumberError
                            viewModelPhoneNumberError1 = viewModel.getPhoneNumberError();
                        }
                        updateLiveDataRegistration(4, viewModelPhoneNumberError1);


                        if (viewModelPhoneNumberError1 != null) {
                            // read viewModel.phoneNumberError.getValue()
                            viewModelPhoneNumberErrorGetValue = viewModelPhoneNumberError1.getValue();
                        }
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.firstNameError
                            viewModelFirstNameError1 = viewModel.getFirstNameError();
                        }
                        updateLiveDataRegistration(5, viewModelFirstNameError1);


                        if (viewModelFirstNameError1 != null) {
                            // read viewModel.firstNameError.getValue()
                            viewModelFirstNameErrorGetValue = viewModelFirstNameError1.getValue();
                        }
                }
                // The enabled state is read separately from any text field, so it changes only on
                // bits 0x40, 0x200 or 0x400.
                if ((dirtyFlags & 0x640L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.shouldEnableButton
                            viewModelShouldEnableButton1 = viewModel.getShouldEnableButton();
                        }
                        updateLiveDataRegistration(6, viewModelShouldEnableButton1);


                        if (viewModelShouldEnableButton1 != null) {
                            // read viewModel.shouldEnableButton.getValue()
                            viewModelShouldEnableButtonGetValue = viewModelShouldEnableButton1.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldEnableButton.getValue())
                        viewModelShouldEnableButtonGetValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldEnableButtonGetValue);
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.lastNameError
                            viewModelLastNameError1 = viewModel.getLastNameError();
                        }
                        updateLiveDataRegistration(7, viewModelLastNameError1);


                        if (viewModelLastNameError1 != null) {
                            // read viewModel.lastNameError.getValue()
                            viewModelLastNameErrorGetValue = viewModelLastNameError1.getValue();
                        }
                }
                if ((dirtyFlags & 0x700L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.dateOfBirth
                            viewModelDateOfBirth1 = viewModel.getDateOfBirth();
                        }
                        updateLiveDataRegistration(8, viewModelDateOfBirth1);


                        if (viewModelDateOfBirth1 != null) {
                            // read viewModel.dateOfBirth.getValue()
                            viewModelDateOfBirthGetValue = viewModelDateOfBirth1.getValue();
                        }
                }
        }
        // Applying view updates after all reads keeps each view write tied to the same mask as the
        // read that produced its value.
        if ((dirtyFlags & 0x640L) != 0) {
            this.continueBtn.setEnabled(viewModelShouldEnableButtonGetValueJavaLangBooleanFalse);
        }
        // Only on a full invalidation: the click callback and the four inverse listeners are
        // attached once, not on every view model or value change.
        if ((dirtyFlags & 0x400L) != 0) {
            this.continueBtn.setOnClickListener(mCallback12);
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setListener(this.dateOfBirth, dateOfBirthfieldValueAttrChanged);
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setListener(this.firstName, firstNamefieldValueAttrChanged);
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setListener(this.lastName, lastNamefieldValueAttrChanged);
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setListener(this.phoneNumber, phoneNumberfieldValueAttrChanged);
        }
        // Errors and values are set through separate adapter calls with separate masks, so an
        // error update does not rewrite the field's text and vice versa.
        if ((dirtyFlags & 0x602L) != 0) {
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldError(this.dateOfBirth, viewModelDateOfBirthErrorGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldValue(this.dateOfBirth, viewModelDateOfBirthGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldError(this.firstName, viewModelFirstNameErrorGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldValue(this.firstName, viewModelFirstNameGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldError(this.lastName, viewModelLastNameErrorGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldValue(this.lastName, viewModelLastNameGetValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldError(this.phoneNumber, viewModelPhoneNumberErrorGetValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            com.fenbevik.flagship.coreui.binding.InputViewBindingAdapterKt.setFieldValue(this.phoneNumber, viewModelPhoneNumberGetValue);
        }
    }
    // dateOfBirth androidx.databinding.InverseBindingListener
    public InverseBindingListener dateOfBirthfieldValueAttrChanged = new InverseBindingListener() {
        // Called when the date-of-birth InputView reports an edit. It copies the field's current
        // text into viewModel.dateOfBirth, and that update returns through slot 8 as a rebind.
        @Override
        public void onChange() {
			// Inverse of viewModel.dateOfBirth.getValue()
			//         is viewModel.getDateOfBirth().setValue(fieldValue)
			// localize variables for thread safety
            String fieldValue = InputViewBindingAdapterKt.getFieldValue(dateOfBirth);

            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.dateOfBirth != null
            boolean viewModelDateOfBirthJavaLangObjectNull = false;
            // viewModel
            EnhancedAccountVerificationViewModel viewModel = mViewModel;



            // If no view model is set, or it returns no LiveData, the edit is dropped rather than
            // stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                MutableLiveData<String> dateOfBirth = viewModel.getDateOfBirth();

                viewModelDateOfBirthJavaLangObjectNull = (dateOfBirth) != (null);
                if (viewModelDateOfBirthJavaLangObjectNull) {



                    // Writing the LiveData fires onChangeViewModelDateOfBirth, sets bit 0x100, and
                    // a later pass calls setFieldValue on the same view with this value.
                    dateOfBirth.setValue(((String) (fieldValue)));
                }
            }
        }
    };
    // firstName androidx.databinding.InverseBindingListener
    public InverseBindingListener firstNamefieldValueAttrChanged = new InverseBindingListener() {
        // Same path as the date-of-birth listener, for firstName: field text goes into
        // viewModel.firstName, then returns via slot 2 (bit 0x4).
        @Override
        public void onChange() {
			// Inverse of viewModel.firstName.getValue()
			//         is viewModel.getFirstName().setValue(fieldValue)
			// localize variables for thread safety
            String fieldValue = InputViewBindingAdapterKt.getFieldValue(firstName);

            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            EnhancedAccountVerificationViewModel viewModel = mViewModel;
            // viewModel.firstName != null
            boolean viewModelFirstNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                MutableLiveData<String> firstName = viewModel.getFirstName();

                viewModelFirstNameJavaLangObjectNull = (firstName) != (null);
                if (viewModelFirstNameJavaLangObjectNull) {



                    firstName.setValue(((String) (fieldValue)));
                }
            }
        }
    };
    // lastName androidx.databinding.InverseBindingListener
    public InverseBindingListener lastNamefieldValueAttrChanged = new InverseBindingListener() {
        // Same path for lastName: field text goes into viewModel.lastName, then returns via slot 0
        // (bit 0x1).
        @Override
        public void onChange() {
			// Inverse of viewModel.lastName.getValue()
			//         is viewModel.getLastName().setValue(fieldValue)
			// localize variables for thread safety
            String fieldValue = InputViewBindingAdapterKt.getFieldValue(lastName);

            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.lastName != null
            boolean viewModelLastNameJavaLangObjectNull = false;
            // viewModel
            EnhancedAccountVerificationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                MutableLiveData<String> lastName = viewModel.getLastName();

                viewModelLastNameJavaLangObjectNull = (lastName) != (null);
                if (viewModelLastNameJavaLangObjectNull) {



                    lastName.setValue(((String) (fieldValue)));
                }
            }
        }
    };
    // phoneNumber androidx.databinding.InverseBindingListener
    public InverseBindingListener phoneNumberfieldValueAttrChanged = new InverseBindingListener() {
        // Same path for phoneNumber: field text goes into viewModel.phoneNumber, then returns via
        // slot 3 (bit 0x8).
        @Override
        public void onChange() {
			// Inverse of viewModel.phoneNumber.getValue()
			//         is viewModel.getPhoneNumber().setValue(fieldValue)
			// localize variables for thread safety
            String fieldValue = InputViewBindingAdapterKt.getFieldValue(phoneNumber);

            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneNumber != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;
            // viewModel
            EnhancedAccountVerificationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                MutableLiveData<String> phoneNumber = viewModel.getPhoneNumber();

                viewModelPhoneNumberJavaLangObjectNull = (phoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {



                    phoneNumber.setValue(((String) (fieldValue)));
                }
            }
        }
    };
    /**
     * sourceId is not checked because mCallback12 (id 1) is the only click callback routed here.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        EnhancedAccountVerificationViewModel viewModel = mViewModel;



        // A click with no view model attached does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.verifyAccount();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lastName
        flag 1 (0x2L): viewModel.dateOfBirthError
        flag 2 (0x4L): viewModel.firstName
        flag 3 (0x8L): viewModel.phoneNumber
        flag 4 (0x10L): viewModel.phoneNumberError
        flag 5 (0x20L): viewModel.firstNameError
        flag 6 (0x40L): viewModel.shouldEnableButton
        flag 7 (0x80L): viewModel.lastNameError
        flag 8 (0x100L): viewModel.dateOfBirth
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
