/*
 * Binds a layout of a text input and a tooltip icon that is inflated straight into a
 * caller-supplied parent. inflate attaches the layout to the parent and then binds the parent
 * itself. bind finds the input and the tooltip beneath that parent and throws, naming the missing
 * id, if either is absent.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.R;
import com.google.android.material.textfield.TextInputLayout;

public final class CustomComponentInputItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final ImageView tooltip;

  private CustomComponentInputItemBinding(@NonNull View rootView,
      @NonNull TextInputLayout input, @NonNull ImageView tooltip) {
    this.rootView = rootView;
    this.input = input;
    this.tooltip = tooltip;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to inflate, or the view passed to bind, rather than a view created
    // from this layout.
    return rootView;
  }

  @NonNull
  public static CustomComponentInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with an exception named "parent" before any inflation, since the
    // layout cannot stand alone in this form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the new views to the parent.
    // bind(parent) then finds them among the parent's children.
    inflater.inflate(R.layout.custom_component_input_item, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomComponentInputItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The input is looked up before the tooltip. If both are missing, only input is named, because
    // the first null ends the block.
    missingId: {
      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.tooltip;
      ImageView tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      // No cast is made, so any view type can serve as the root here, unlike the bindings whose
      // layout root is a fixed type.
      return new CustomComponentInputItemBinding(rootView, input, tooltip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
