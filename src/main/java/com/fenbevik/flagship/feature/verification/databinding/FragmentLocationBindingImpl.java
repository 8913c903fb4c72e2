/*
 * Concrete binding for fragment_location: it finds the ten views once through mapBindings and
 * passes them to the base class. No layout variables or observable fields are declared, so the
 * dirty-flag cycle only marks and clears a single bit. The constructor calls invalidateAll, which
 * sets bit 0 and schedules a rebind, and executeBindings later clears the bit without touching any
 * view.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.feature.verification.R;

public class FragmentLocationBindingImpl extends FragmentLocationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which
    // mapBindings finds by its tag, not by an id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.subtitle, 1);
    sViewsWithIds.put(R.id.additionalTitle, 2);
    sViewsWithIds.put(R.id.yourCodeLabel, 3);
    sViewsWithIds.put(R.id.mfa_yourCode_layout, 4);
    sViewsWithIds.put(R.id.mfa_yourCode_box, 5);
    sViewsWithIds.put(R.id.zipcode, 6);
    sViewsWithIds.put(R.id.mfa_ic_error, 7);
    sViewsWithIds.put(R.id.mfa_enter_valid_code, 8);
    sViewsWithIds.put(R.id.next, 9);
  }

  public FragmentLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the size of the bindings array: the root in slot 0 plus the nine views with ids mapped
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered here to fit the parameter order of the base constructor, e.g.
    // additionalTitle comes from slot 2 and mainLayout, the root, from slot 0.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.Button) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.EditText) bindings[6]
        );
    // Clears the tag on the root once mapBindings has used it. setRootTag then records this
    // binding on the root so a later bind call on the same view can find it.
    this.mainLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is ever used. This assignment replaces the all-ones start value before any
        // rebind runs.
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
      // Accepts any variable id and reports success, although nothing is stored.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole binding pass, so hasPendingBindings returns false after
      // the first execution.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
