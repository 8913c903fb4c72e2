/*
 * Base of the library's screens that show one of the organization's web apps in a WebView
 * (JavaScript on): the subclass reads its intent (parseIntent) and calls loadWebApp; links the
 * page opens go through shouldOverrideUri; cleanUp runs when the screen finishes.
 */
package epic.mychart.android.library.customactivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.MyChartManager;

import java.util.List;

public abstract class JavaScriptWebViewActivity extends MyChartActivity {
    /** 0: inside the app's screen; 1: full screen web app. */
    public int displayMode;
    public String activityTitle;
    public View loadingContainer;
    /** The web app shown, passed on with the destinations it opens. */
    public String featureContext;

    protected WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wp_javascript_web_view);
        webView = findViewById(R.id.wp_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUri(request.getUrl());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingContainer != null) {
                    loadingContainer.setVisibility(View.GONE);
                }
            }
        });
        parseIntent(getIntent());
        updateTitle();
    }

    public abstract void parseIntent(Intent intent);

    public void updateTitle() {
        if (actionBar != null && activityTitle != null) {
            actionBar.setTitle(activityTitle);
        }
    }

    /** True when the link is handled here instead of loading in the WebView. */
    public boolean shouldOverrideUri(Uri uri) {
        return false;
    }

    /**
     * Loads the organization's web app name, with the parameters as name=value query strings.
     */
    public void loadWebApp(String name, List<String> parameters, boolean showLoading) {
        featureContext = name;
        Uri.Builder url = Uri.parse(MyChartManager.getUrlForWebServices() + "webapp/" + name).buildUpon();
        if (parameters != null) {
            for (String parameter : parameters) {
                int equals = parameter.indexOf('=');
                url.appendQueryParameter(equals < 0 ? parameter : parameter.substring(0, equals), equals < 0 ? "" : parameter.substring(equals + 1));
            }
        }
        if (loadingContainer != null) {
            loadingContainer.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        }
        webView.loadUrl(url.build().toString());
    }

    public void cleanUp() {
        webView.stopLoading();
    }

    @Override
    public void finish() {
        cleanUp();
        super.finish();
    }
}
