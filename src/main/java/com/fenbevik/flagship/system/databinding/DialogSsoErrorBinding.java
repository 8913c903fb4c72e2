/*
 * An abstract holder for the four views of dialog_sso_error, with static inflate helpers that
 * build a binding from that layout. The three-argument inflate delegates to the four-argument one
 * with the default component.
 */
package com.fenbevik.flagship.system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.system.R;

/**
 * This class holds all the Views that represent the 
 * <code>layout/dialog_sso_error</code> layout file. 
 * A new instance of this class should be created for 
 * each inflated View hierarchy
 */
public abstract class DialogSsoErrorBinding extends ViewDataBinding {
    // views
    public final ImageView cross;
    public final ImageView systemDownLogo;
    public final TextView systemDownText1;
    public final TextView systemDownText2;

    public DialogSsoErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView cross
            , ImageView systemDownLogo
            , TextView systemDownText1
            , TextView systemDownText2
    ) {
        // A local field count is passed through so the base class can track that many observable
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.cross = cross;
        this.systemDownLogo = systemDownLogo;
        this.systemDownText1 = systemDownText1;
        this.systemDownText2 = systemDownText2;
    }

    public static DialogSsoErrorBinding inflate(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot) {
        // Uses the component set globally through DataBindingUtil, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSsoErrorBinding inflate(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.dialog_sso_error under root, attaches it only when attachToRoot is
        // true, and returns the binding cast to this type.
        return ViewDataBinding.<DialogSsoErrorBinding>inflateInternal(inflater, R.layout.dialog_sso_error, root, attachToRoot, component);
    }

}
