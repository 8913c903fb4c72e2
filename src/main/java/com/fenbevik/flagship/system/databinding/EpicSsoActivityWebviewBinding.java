package com.fenbevik.flagship.system.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * This class holds all the Views that represent the 
 * <code>layout/epic_sso_activity_webview</code> layout file. 
 * A new instance of this class should be created for 
 * each inflated View hierarchy
 */
public abstract class EpicSsoActivityWebviewBinding extends ViewDataBinding {
    // views
    public final TextView actionBarTitle;
    public final ImageButton backButton;
    public final View fragmentActionBarShadow;
    public final WebView webview;

    /**
     * The view arguments must arrive in this order; the Impl casts each one from its fixed slot of
     * the bindings array.
     */
    public EpicSsoActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView actionBarTitle
            , ImageButton backButton
            , View fragmentActionBarShadow
            , WebView webview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBarTitle = actionBarTitle;
        this.backButton = backButton;
        this.fragmentActionBarShadow = fragmentActionBarShadow;
        this.webview = webview;
    }
}
