/*
 * Declares the view fields and bindable view model for the enhanced new-number verification
 * layout: two buttons, two text views, a guideline and one phone-number InputView. A concrete
 * subclass supplies setViewModel and the bind logic. The constructor only stores the views it is
 * handed.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.coreui.view.InputView;
import com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedNewNumberViewModel;

public abstract class FragmentEnhancedAccountVerificationNewNumberBinding extends ViewDataBinding {
    @NonNull
    public final Button callBtn;
    @NonNull
    public final TextView description;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final InputView phoneNumber;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final Button textBtn;
    /**
     * Set through setViewModel. A subclass reads it when binding views to the view model.
     */
    @Bindable
    public EnhancedNewNumberViewModel mViewModel;

    public FragmentEnhancedAccountVerificationNewNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button callBtn, TextView description, Guideline guideline, InputView phoneNumber, TextView subtitle,
        Button textBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callBtn = callBtn;
        this.description = description;
        this.guideline = guideline;
        this.phoneNumber = phoneNumber;
        this.subtitle = subtitle;
        this.textBtn = textBtn;
    }

    /**
     * Implementations store the view model, which may be null, and schedule a rebind.
     */
    public abstract void setViewModel(
        @Nullable EnhancedNewNumberViewModel viewModel);
}
