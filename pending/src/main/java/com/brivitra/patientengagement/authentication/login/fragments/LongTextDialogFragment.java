/*
 * Shows a long block of HTML text inside a dialog and routes every link tapped in it away from the
 * embedded WebView. The factory getInstance stores the text, the allowed host names, the
 * organization id and the login theme in the fragment arguments, and the private getters read them
 * back, so the fragment must be created through it before onCreateDialog runs. Each tapped link
 * goes through overrideUrlLoading. An http or https link that qualifies as external brings up a
 * confirmation prompt before the browser opens. Any other link opens in
 * PreloginInternalWebViewActivity with the same hosts, organization id and theme.
 */
package com.brivitra.patientengagement.authentication.login.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.activities.PreloginInternalWebViewActivity;
import com.brivitra.patientengagement.authentication.login.models.LoginTheme;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.IntentUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.WebUtil;
import com.brivitra.patientengagement.core.webview.CoreWebViewClient;

import java.util.ArrayList;
import java.util.Arrays;

public class LongTextDialogFragment extends DialogFragment
{

    /**
     * getInstance and the getters must use these same keys; a mismatched key makes a getter return
     * null.
     */
    private static final String LONG_TEXT_KEY = "long_text_key";
    private static final String ALLOWED_HOST_KEY = "allowed_host_key";
    private static final String ORG_ID_KEY = "org_id_key";
    private static final String LOGIN_THEME_KEY = "LOGIN_THEME_KEY";

    private void bindView(View view)
    {
        WebView wb = view.findViewById(R.id.webView);
        // With the custom client installed, link taps are handled by webViewClient below instead
        // of navigating inside this dialog.
        wb.setWebViewClient(webViewClient());
        // Load the HTML data into the web view
        wb.loadDataWithBaseURL(null, StringUtils.wrapHtmlContentInAlignmentCss(getContext(),getLongText()), "text/html", "UTF-8", null);
    }

    private String[] getAllowedHosts()
    {
        return getArguments().getStringArray(ALLOWED_HOST_KEY);
    }

    /**
     * The values are kept in the argument Bundle so they survive the fragment being recreated. The
     * theme is stored as a Serializable and cast back in getLoginTheme.
     */
    public static LongTextDialogFragment getInstance(String longText, String[] allowedHostnames, String orgId, LoginTheme theme)
    {
        LongTextDialogFragment longTextDialogFragment = new LongTextDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LONG_TEXT_KEY, longText);
        bundle.putStringArray(ALLOWED_HOST_KEY, allowedHostnames);
        bundle.putString(ORG_ID_KEY, orgId);
        bundle.putSerializable(LOGIN_THEME_KEY, theme);
        longTextDialogFragment.setArguments(bundle);
        return longTextDialogFragment;
    }

    private LoginTheme getLoginTheme()
    {
        return (LoginTheme)getArguments().getSerializable(LOGIN_THEME_KEY);
    }

    private String getLongText()
    {
        return getArguments().getString(LONG_TEXT_KEY);
    }

    private String getOrgId()
    {
        return getArguments().getString(ORG_ID_KEY);
    }

    private void launchOutsideUrl(final String url)
    {
        // The full URL, not just its host, is what the prompt shows and what the browser receives.
        AlertUtil.AlertDialogFragment dialogFragment = AlertUtil.makeAlertFragment(getContext(), (IPETheme) null, (CharSequence) null, (CharSequence) getResources().getString(R.string.wp_login_web_gotobrowser, url), Boolean.FALSE);
        dialogFragment.addNegativeButton(getResources().getString(R.string.wp_login_web_no), null);
        dialogFragment.addPositiveButton(getResources().getString(R.string.wp_login_web_yes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                Intent browserIntent = IntentUtil.getBrowserIntent(url);
                // FLAG_ACTIVITY_NEW_TASK opens the browser in its own task.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browserIntent);
            }
        });
        // The child fragment manager ties the prompt to this dialog fragment.
        dialogFragment.show(getChildFragmentManager(), null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // A null parent is passed because the AlertDialog supplies the container through setView.
        View view = inflater.inflate(R.layout.wp_login_long_text,null);

        bindView(view);

        builder.setView(view)
                .setPositiveButton(R.string.wp_generic_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // cancel runs the dialog's cancel path, the same path taken when the user
                        // presses back.
                        getDialog().cancel();
                    }
                });

        return builder.create();
    }

    public boolean overrideUrlLoading( WebView view, String url) {
        // If url scheme is not http(s), always let it through
        boolean shouldOverrideUrlLoading = false;

        Uri parsedUri = Uri.parse(url);
        if (parsedUri != null) {
            String scheme = parsedUri.getScheme();
            // For example, a mailto link fails the scheme test and returns false, while an https
            // link ending in .txt returns true.
            if (scheme != null && ((scheme.equals("http") || scheme.equals("https")) && shouldLaunchExternalPage(url))) {
                shouldOverrideUrlLoading = true;
            }
        }
        return shouldOverrideUrlLoading;
    }

    public boolean shouldLaunchExternalPage(String url)
    {
        // Copies the allowed hosts into a list for WebUtil.
        ArrayList<String> allowedHostArray = new ArrayList<>(Arrays.asList(getAllowedHosts()));
        // Lower-casing makes the match case-insensitive, so a link ending in .TXT goes to the
        // browser prompt whatever its host. Other links depend on WebUtil's check against the
        // allowed hosts.
        if (url.toLowerCase().endsWith(".txt"))
        {
            return true;
        }
        else
        {
            return WebUtil.applicationShouldHandleUrlWithAllowedHosts(url, allowedHostArray);
        }
    }

    public WebViewClient webViewClient()
    {
        return new CoreWebViewClient()
        {

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view,url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url)
            {
                // True sends the link to the browser confirmation, and false opens it in the
                // internal activity.
                if (overrideUrlLoading(webView,url))
                {
                    launchOutsideUrl(url);
                }
                else
                {
                    startActivity(PreloginInternalWebViewActivity.getWebViewIntent(getContext(), url, getAllowedHosts(), false, getOrgId(), getLoginTheme()));
                }
                // Stopping the load and returning true mean the dialog's WebView never leaves the
                // loaded text, whichever branch ran.
                webView.stopLoading();
                return true;
            }
        };
    }
}
