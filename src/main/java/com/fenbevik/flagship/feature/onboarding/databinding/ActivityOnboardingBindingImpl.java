/*
 * Finds the onboarding views inside an inflated layout and feeds them to
 * ActivityOnboardingBinding. The static table gives each view id a slot, mapBindings fills an
 * array of views by slot, and the second constructor casts each slot to its field type. There are
 * no variables or observed fields, so the dirty-flag methods only track whether a rebind was
 * requested, and executeBindings just clears that request.
 */
package com.fenbevik.flagship.feature.onboarding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.feature.onboarding.R;

public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root, so the ids take slots 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.onboarding_header_view, 1);
        sViewsWithIds.put(R.id.onboarding_body_view, 2);
        sViewsWithIds.put(R.id.onboarding_logo_imageview, 3);
        sViewsWithIds.put(R.id.onboarding_indicator, 4);
        sViewsWithIds.put(R.id.onboarding_view_pager, 5);
        sViewsWithIds.put(R.id.onboarding_animation_view, 6);
        sViewsWithIds.put(R.id.onboarding_imageview, 7);
        sViewsWithIds.put(R.id.onboarding_textview, 8);
        sViewsWithIds.put(R.id.onboarding_guideline, 9);
        sViewsWithIds.put(R.id.onboarding_guideline_2, 10);
        sViewsWithIds.put(R.id.onboarding_line_view, 11);
        sViewsWithIds.put(R.id.onboarding_skip_button, 12);
        sViewsWithIds.put(R.id.onboarding_start_button, 13);
    }

    public ActivityOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: 13 mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index matches the table: onboarding_animation_view was put at 6, so
        // bindings[6] becomes onboardingAnimationView, and bindings[0] is the root
        // ConstraintLayout. The 0 passed as local field count means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (com.pixelcan.inkpageindicator.InkPageIndicator) bindings[4]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        this.constraint.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones start value of mDirtyFlags is
        // replaced by 0x1 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The value is not kept, and true is returned for every id.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole binding pass, since there are no expressions to
        // evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
