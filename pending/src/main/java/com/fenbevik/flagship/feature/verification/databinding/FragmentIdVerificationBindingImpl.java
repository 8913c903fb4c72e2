/*
 * Binds the id-verification screen's views to an IDVerificationViewModel and sends its two button
 * clicks to the view model. The constructor gathers six views into one bindings array and hands
 * them to the base class. It then creates two OnClickListener objects with source ids 1 and 2 and
 * calls invalidateAll. Dirty bits, always read and written under synchronized(this), decide what
 * executeBindings does: bit 0x2 attaches the click listeners, while bit 0x1 (view model changed)
 * triggers a pass that binds nothing. When a click arrives, _internalCallbackOnClick picks the
 * view model method by source id.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.feature.verification.BR;
import com.fenbevik.flagship.feature.verification.R;
import com.fenbevik.flagship.feature.verification.enhanced.ui.id.IDVerificationViewModel;
import com.fenbevik.flagship.feature.verification.generated.callback.OnClickListener;

public class FragmentIdVerificationBindingImpl extends FragmentIdVerificationBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots in the bindings array, so R.id.subtitle lands in slot 3. Slots
     * 0 to 2 are found without this table.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;

    /**
     * Source id 2, which _internalCallbackOnClick routes to continueClicked.
     */
    public final View.OnClickListener mCallback16;

    /**
     * Source id 1, which _internalCallbackOnClick routes to whyClicked.
     */
    public final View.OnClickListener mCallback15;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.second_subtitle, 4);
        sViewsWithIds.put(R.id.description, 5);
    }


    public FragmentIdVerificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six is the slot count, 0 through 5, and must cover the highest index used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentIdVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.continueBtn.setTag(null);
        this.idWhyButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 2);
        mCallback15 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings tests only
            // 0x2, so the result is the same.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id without changing state; a value
     * of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((IDVerificationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void setViewModel(IDVerificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // OR keeps a pending 0x2, so a view model set before the first pass does not cancel
            // listener setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies the flags and clears them inside the lock, so a change made during this pass
            // marks the binding dirty again for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, so both listeners are set; a later
        // setViewModel sets only 0x1, and that pass skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.continueBtn.setOnClickListener(mCallback16);
            this.idWhyButton.setOnClickListener(mCallback15);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source ids not listed here fall through, and the click is ignored.
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                IDVerificationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // The view model is read once into a local, so a concurrent setViewModel cannot
                // null it between the check and the call; with no view model the click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.continueClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                IDVerificationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // Same single read and null check as case 2, so a click with no view model set
                // does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.whyClicked();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
