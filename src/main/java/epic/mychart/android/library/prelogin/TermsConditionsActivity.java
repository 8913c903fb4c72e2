package epic.mychart.android.library.prelogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.core.deeplink.IDeepLink;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.cleanup.CacheCleaner;
import epic.mychart.android.library.cleanup.StoredDataCleaner;
import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;
import epic.mychart.android.library.deeplinks.callbacks.DeepLinkCallback;
import epic.mychart.android.library.general.AuditLogItem;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.general.PatientAccessFormatter;
import epic.mychart.android.library.general.TermsConditionsEnum;
import epic.mychart.android.library.pushnotifications.PushNotificationInfo;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.StringUtil;

import java.util.List;
import java.util.regex.Matcher;

/**
 * 
 * The Terms and Conditions view presented to the user before accessing a MyChart Org
 *
 */
public class TermsConditionsActivity extends PreLoginMyChartActivity
{
    public TermsConditions termsConditions;
    public boolean cleanupOnDestroy = true;
    public boolean hasTermsData;
    public boolean termsAccepted;

    @Override
    public boolean restoreRetainedData(Object data) {
        // A null retained object leaves hasTermsData unchanged.
        if (data != null) {
            termsConditions = (TermsConditions) data;
            hasTermsData = true;
        }
        return hasTermsData;
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Nothing to do
    }

    @Override
    public boolean hasData() {
        return hasTermsData || termsAccepted;
    }

	@Override
	public Object getRetainedData() {
        return termsConditions;
	}

    @Override
    public void saveState(Bundle bundle) {
        // Nothing to do
    }

    @Override
    public boolean requiresAuthentication() {
        return false;
    }

    @Override
    public void fetchData() {
        AccountUtil.updateAccount(AppContextUtil.getCurrentUser().getAccountId(), null);
        // The patient disclaimer is requested only for the proxy-disclaimer-only terms type.
        loadTerms(AppContextUtil.getTermsConditionsType() == TermsConditionsEnum.PROXYDISCLAIMERONLY);
    }

    @Override
    public void displayData() {
        // A bare percent sign that does not start a two-hex-digit escape becomes "%25" so the
        // WebView reads it as a literal percent. For example, "50% off" becomes "50%25 off", while
        // "%20" is kept as is.
        String contentHtml = termsConditions.getContent().replaceAll("%(?![0-9a-fA-F]{2})", "%25");

        WebView tcWebView = (WebView) findViewById(R.id.TermsConditions_Text);
        if (tcWebView != null) {
            tcWebView.loadDataWithBaseURL(null, StringUtils.wrapHtmlContentInAlignmentCss(getApplicationContext(), contentHtml), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void setupListeners() {
        Button acceptButton = (Button) findViewById(R.id.TermsConditions_Accept);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog(getString(R.string.wp_loadingdialog_general));
                AuthenticationService.acceptTermsConditions(new AuthenticationService.AcceptTermsCallback() {
                    @Override
                    public void onFailed() {
                        finishWorkflow(false, AuthenticationService.LoginResult.LoginServerError);
                    }

                    @Override
                    public void onSucceeded() {
                        AuthenticationService.handleDeepLink(TermsConditionsActivity.this, new DeepLinkCallback() {
                            @Override
                            public void onDeepLinkReady(PushNotificationInfo info, IDeepLink deepLink) {
                            // If the deep link was handled, we don't want do cleanup any stored data.
                                cleanupOnDestroy = false;
                            finishWorkflow(true, null);
                            }
                        });
                    }
                });
            }
        });

        Button declineButton = (Button) findViewById(R.id.TermsConditions_Decline);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decline is audited before the session is cleared.
                ApplicationContextProvider.logAuditItem(new AuditLogItem(AuditLogItem.LogType.DeclineTermsAndConditions, AuditLogItem.CommandActionType.Put, "", true));
                ApplicationContextProvider.clearSession();
                finishWorkflow(false, AuthenticationService.LoginResult.TermsConditionsDeclined);
            }
        });
    }

    /**
     * Gets the correct header text to display on this activity.
     * @return The correct header text to display on this activity.
     */
    public final String getHeaderText() {
        TermsConditionsEnum termsType = AppContextUtil.getTermsConditionsType();
        switch (termsType) {
            // An empty header makes onCreate skip the alert.
            default:
                return "";
            case UPDATEDTERMS:
                return getString(R.string.wp_login_updatedtermsconditionsalert);
            case PROXYDISCLAIMERONLY:
                return CustomStrings.get(this, CustomStrings.StringType.GRANTED_PATIENT_ACCESS);
        }
    }

    /**
     * Retrieve the Terms and Conditions
     * @param showPatientDisclaimer Whether or not to show the Patient Disclaimer.
     */
    public final void loadTerms(boolean showPatientDisclaimer) {
        AuthenticationService.fetchTermsConditions(showPatientDisclaimer, new AuthenticationService.TermsConditionsCallback() {
            @Override
            public void onSucceeded(TermsConditions result) {
                // The cleaners are prepared once terms arrive. onDestroy runs clean() on them
                // unless a handled deep link turned cleanupOnDestroy off.
                StoredDataCleaner.prepare();
                CacheCleaner.prepare();
                termsConditions = result;
                String updatedContent = insertPatientList(termsConditions.getContent());
                termsConditions.setContent(updatedContent);
                displayData();
                // This is set once the content is shown, so hasData() reports true after a fresh
                // load, where hasTermsData stays false.
                termsAccepted = true;
            }

            @Override
            public void onFailed() {
                AuthenticationService.LoginResult loginResult = AuthenticationService.LoginResult.TermsConditionsLoadFailed;
                finishWorkflow(false, loginResult);
            }
        });
    }

    /**
     * Inserts the proper patient list into the terms and conditions content
     * @param contentHtml The terms and conditions html content being processed
     * @return A string containing the processed html
     */
    public final String insertPatientList(String contentHtml) {
        // Pull the patients the user has access to
        List<PatientAccess> ptAccess = AppContextUtil.getPatientAccessList();

        StringBuilder listBuilder = new StringBuilder();
        for (int i = 0, size = ptAccess.size(); i < size; i++) {
            // A separator is added only after a name has already been written. If the first
            // patient is hidden, the list therefore never starts with a separator.
            if (listBuilder.length() > 0) {
                // Use the correct joining
                if (i == size - 1) {
                    listBuilder.append(" " + getString(R.string.wp_general_and) + " ");
                } else {
                    listBuilder.append(CustomStrings.get(this, CustomStrings.StringType.LIST_SEPARATOR_PRIMARY));
                }
            }

            // The first patient is skipped when the current user hides it; all others are included.
            PatientAccess pa = ptAccess.get(i);
            if (i == 0 && !AppContextUtil.getCurrentUser().shouldHideSelf() || i > 0) {
                // Bold each patient's name
                listBuilder.append("<b>");
                listBuilder.append(getPatientDisplayName(pa));
                listBuilder.append("</b>");
            }
        }

        // The token is quoted with \Q...\E so its characters match literally. An empty patient
        // list replaces the token with an empty string.
        return contentHtml.replaceAll("\\Q@MYCHART@PATIENTLIST@\\E", Matcher.quoteReplacement(listBuilder.toString()));
    }

    /**
     * Get the given patient's name, formatted for usage here.
     * @param pa The patient to fetch the name for.
     * @return The formatted name for {@code pa}.
     */
    public final String getPatientDisplayName(PatientAccess pa) {
        if (pa.isProxyAccess()) {
            // Use the formatted name for the patient
            return Html.escapeHtml(PatientAccessFormatter.getFormattedName(this, pa, false));
        } else {
            // Use the unformatted name for the patient
            return Html.escapeHtml(PatientAccessFormatter.getName(pa));
        }
    }

    /**
     * Finish the current workflow and return to the appropriate place
     *
     * @param accepted
     *              True if the user accepted the terms and conditions, false otherwise.
     * @param loginResult
     *              The result of the authentication.
     */
    public final void finishWorkflow(boolean accepted, AuthenticationService.LoginResult loginResult) {
        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(this);
        // On acceptance the intent carries no login result. On any other outcome it is built from
        // loginResult.
        Intent returnIntent = accepted ? new Intent() : AuthenticationService.createResultIntent(loginResult);
        returnIntent.setAction("termsConditionsFinished");
        returnIntent.putExtra("termsConditionsWorkflowComplete", accepted);
        // The broadcast is sent before finish() so local listeners learn the outcome even if
        // nothing reads the activity result.
        mgr.sendBroadcast(returnIntent);

        hideLoadingDialog();
        // setResult must run before finish() to reach the caller. Acceptance uses the custom code
        // 10000 rather than RESULT_OK.
        setResult(accepted ? 10000 : RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wp_terms_conditions);
        // No header alert is shown when the activity is already finishing or a process restart was
        // handled.
        if (!isFinishing() && !ApplicationContextProvider.handleProcessRestart(bundle, this)) {
            String headerText = getHeaderText();
            if (!StringUtil.isNullOrEmpty(headerText)) {
                showAlert(headerText, "", false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cleanupOnDestroy) {
            StoredDataCleaner.clean();
            CacheCleaner.clean();
        }
    }

	@Override
	public void onBackPressed() {
		// finishWorkflow broadcasts and sets the UserCanceled result before super.onBackPressed
		// finishes the activity.

        // Finish the workflow so that the callback
        // with a cancel result is fired.
        finishWorkflow(false, AuthenticationService.LoginResult.UserCanceled);
		super.onBackPressed();
	}
}
