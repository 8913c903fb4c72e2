/*
 * The web-login page of an organization whose login is a web page: shows the page's loading and
 * notes a reload.
 */
package epic.mychart.android.library.prelogin;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the holder's urlLoading indicator while the login WebView loads a page and hides it when
 * the page finishes; `reloading` records whether a reload is still pending.
 */
public class LoginWebViewClient extends WebViewClient {
    private final LoginActivity activity;
    private final LoginViewHandler.LoginViewHolder holder;
    private final WebServer server;
    private final int securityLevel;
    /**
     * Set true through setReloading and cleared by every onPageFinished, so it stays true only
     * until the next page load completes.
     */
    private boolean reloading;

    public LoginWebViewClient(LoginActivity activity, LoginViewHandler.LoginViewHolder holder, WebServer server, int securityLevel) {
        this.activity = activity;
        this.holder = holder;
        this.server = server;
        this.securityLevel = securityLevel;
    }

    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The holder's urlLoading view may be null, so it is checked before each visibility
        // change.
        if (holder.urlLoading != null) {
            holder.urlLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Any finished page clears the reload mark, even if that load was not the reload.
        reloading = false;
        if (holder.urlLoading != null) {
            holder.urlLoading.setVisibility(View.GONE);
        }
    }
}
