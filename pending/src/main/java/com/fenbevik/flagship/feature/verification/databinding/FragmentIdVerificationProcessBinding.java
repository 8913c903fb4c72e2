/*
 * An abstract holder for the seven views of the id-verification progress layout and for its
 * IDVerificationProcessViewModel. A subclass passes every view into the constructor and implements
 * setViewModel.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.feature.verification.enhanced.ui.id.IDVerificationProcessViewModel;
import com.airbnb.lottie.LottieAnimationView;

public abstract class FragmentIdVerificationProcessBinding extends ViewDataBinding {
    // variables
    public IDVerificationProcessViewModel mViewModel;
    // views
    public final TextView description;
    public final TextView messageSecond;
    /**
     * A Lottie animation view rather than a platform progress widget.
     */
    public final LottieAnimationView progressBar;
    public final LinearLayout progressContainer;
    public final TextView progressTitle;
    public final TextView title;
    public final TextView titleSecond;

    /**
     * Each view field is final and set only here, so the subclass must pass arguments in this
     * exact order.
     */
    public FragmentIdVerificationProcessBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView description
            , TextView messageSecond
            , LottieAnimationView progressBar
            , LinearLayout progressContainer
            , TextView progressTitle
            , TextView title
            , TextView titleSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.messageSecond = messageSecond;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
        this.progressTitle = progressTitle;
        this.title = title;
        this.titleSecond = titleSecond;
    }

    /**
     * Subclasses decide whether setting the view model also schedules a rebind.
     */
    abstract public void setViewModel(IDVerificationProcessViewModel ViewModel);
}
