/*
 * Declares the views that the select-phone layout exposes, plus the view model variable, and
 * leaves the update logic to a subclass that implements setViewModel. The constructor only stores
 * the views it is given. The subclass picks those views out of its bindings array and passes the
 * count of observed slots on to ViewDataBinding.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentEnhancedAccountVerificationSelectPhoneBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button callBtn;
    @NonNull
    public final android.widget.Button createRecordBtn;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final android.widget.TextView helpButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView phoneList;
    @NonNull
    public final android.widget.TextView phoneListHeader;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.Button textBtn;
    // variables
    public com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedSelectPhoneViewModel mViewModel;

    public FragmentEnhancedAccountVerificationSelectPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button callBtn
        , android.widget.Button createRecordBtn
        , android.widget.TextView description
        , androidx.constraintlayout.widget.Guideline guideline
        , android.widget.TextView helpButton
        , androidx.recyclerview.widget.RecyclerView phoneList
        , android.widget.TextView phoneListHeader
        , android.widget.TextView subtitle
        , android.widget.Button textBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callBtn = callBtn;
        this.createRecordBtn = createRecordBtn;
        this.description = description;
        this.guideline = guideline;
        this.helpButton = helpButton;
        this.phoneList = phoneList;
        this.phoneListHeader = phoneListHeader;
        this.subtitle = subtitle;
        this.textBtn = textBtn;
    }

    public abstract void setViewModel(@Nullable com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedSelectPhoneViewModel ViewModel);
}
