/*
 * The library's authentication component: restricted-access tokens, which the portal issues to a
 * signed-in user and which this device keeps (one per type, with its organization and user) to
 * read that user's data before login. Two-factor authentication is not in this app: no two-factor
 * information is ever available, and no two-factor screen or intent is given.
 */
package com.brivitra.patientengagement.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import org.xmlpull.v1.XmlPullParser;

import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.PreferenceStore;
import epic.mychart.android.library.utilities.SoapRequestBuilder;
import epic.mychart.android.library.utilities.TaskCallback;

/**
 * The only state is three preferences per token type, named by key(); creating, reading, checking
 * and removing a token all go through those names, so key() and the prefix in
 * removeRestrictedAccessTokenFromDevice must change together.
 */
public class AuthenticationComponentAPI implements IAuthenticationComponentAPI {
    /** A token kept on the device. */
    private static class RestrictedAccessToken implements IRestrictedAccessToken {
        /**
         * Any of these may be null when its preference is not stored, because
         * getRestrictedAccessToken builds a token object even when nothing is saved.
         */
        private final String token;
        private final String orgId;
        private final String username;

        RestrictedAccessToken(String token, String orgId, String username) {
            this.token = token;
            this.orgId = orgId;
            this.username = username;
        }

        @Override
        public boolean hasValues() {
            // True only when all three values are non-empty, so a partly written or missing token
            // counts as absent; hasRestrictedAccessToken depends on this to avoid calling equals
            // on a null orgId.
            return !StringUtils.isNullOrEmpty(token) && !StringUtils.isNullOrEmpty(orgId) && !StringUtils.isNullOrEmpty(username);
        }

        @Override
        public String getOrgId() {
            return orgId;
        }

        @Override
        public String getUsername() {
            return username;
        }

        @Override
        public String getToken() {
            return token;
        }
    }

    /**
     * For example, type PreloginCovidStatus and name "token" give
     * "restrictedAccess_PreloginCovidStatus_token"; everything before the name is the prefix that
     * removal deletes by.
     */
    private static String key(RestrictedAccessTokenType type, String name) {
        return "restrictedAccess_" + type.name() + "_" + name;
    }

    /**
     * Callers must cope with a null fragment here, and with null from the opt-in fragment and both
     * two-factor intent methods.
     */
    @Override
    public Fragment getFragmentForTwoFactorOnboarding(UserContext userContext) {
        return null;
    }

    @Override
    public Fragment getFragmentForTwoFactorOptIn(UserContext userContext, ITwoFactorInformation information) {
        return null;
    }

    @Override
    public IRestrictedAccessToken getRestrictedAccessToken(RestrictedAccessTokenType type) {
        // Reads the preferences on every call with no cached copy, so a save or removal is seen on
        // the next call; a missing preference reads as null.
        return new RestrictedAccessToken(PreferenceStore.getString(key(type, "token"), null),
                PreferenceStore.getString(key(type, "orgId"), null), PreferenceStore.getString(key(type, "username"), null));
    }

    @Override
    public void removeRestrictedAccessTokenFromDeviceAndServer(RestrictedAccessTokenType type, UserContext userContext) {
        SoapRequestBuilder builder = request("RemoveRestrictedAccessTokenRequest");
        // The token has to be read before the device copy is cleared below; with the steps
        // swapped, the request would carry null.
        builder.addElement("Token", getRestrictedAccessToken(type).getToken());
        // Both callbacks are empty, so the server's answer, success or failure, changes nothing on
        // the device.
        post("restrictedAccess/remove", builder, "RemoveRestrictedAccessTokenRequest", new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
        // Clears the device copy however the server request ends, since neither callback touches
        // it.
        removeRestrictedAccessTokenFromDevice(type);
    }

    /** Asks the portal for a token for the signed-in user and keeps it with the user's organization. */
    @Override
    public void createRestrictedAccessToken(Activity activity, final UserContext userContext, final RestrictedAccessTokenType type, final String username, final ICreateRestrictedAccessTokenListener listener) {
        // request() leaves this element open; post() must get the same name so it can close the
        // element before sending.
        SoapRequestBuilder builder = request("CreateRestrictedAccessTokenRequest");
        builder.addElement("Type", type.name());
        builder.addElement("Username", username);
        post("restrictedAccess/create", builder, "CreateRestrictedAccessTokenRequest", new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                XmlPullParser parser = JsonParser.createParser(result);
                // Stops at the first Token start tag; if the document ends without one,
                // onError(null) is called, so listeners must accept a null message.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && JsonParser.getTagName(parser).equals("Token")) {
                        // All three values are written under the same type, which hasValues needs.
                        // The orgId comes from the signed-in user's organization, not from the
                        // answer.
                        PreferenceStore.putString(key(type, "token"), parser.nextText());
                        PreferenceStore.putString(key(type, "orgId"), userContext.getOrganization().getOrgId());
                        PreferenceStore.putString(key(type, "username"), username);
                        // The return keeps the onError(null) after the loop from also running
                        // after a success.
                        listener.onSuccess();
                        return;
                    }
                }
                listener.onError(null);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                listener.onError(errorInfo.getMessage());
            }
        });
    }

    @Override
    public void loadTwoFactorInformation(UserContext userContext, OnWebServiceCompleteListener<ITwoFactorInformation> onComplete, OnWebServiceErrorListener onError) {
        // Fails right away through onError; onComplete is never called.
        onError.onWebServiceError(new WebServiceFailedException("Two-factor authentication is not available"));
    }

    @Override
    public Intent getIntentForTwoFactorEnrollment(Context context, UserContext userContext, ITwoFactorInformation information) {
        return null;
    }

    @Override
    public Intent getIntentForTwoFactorAuthentication(Context context, UserContext userContext, String[] destinations, boolean showPasswordExpiration, String username, String password) {
        return null;
    }

    @Override
    public boolean hasRestrictedAccessToken(RestrictedAccessTokenType type, String orgId) {
        IRestrictedAccessToken token = getRestrictedAccessToken(type);
        // A token stored for a different organization counts as absent: with a stored orgId of
        // "A", asking for "B" gives false, and a null orgId also gives false.
        return token.hasValues() && token.getOrgId().equals(orgId);
    }

    @Override
    public void removeRestrictedAccessTokenFromDevice(RestrictedAccessTokenType type) {
        // Clears token, orgId and username in one call. The trailing underscore keeps this prefix
        // from also matching a type whose name only begins with this type's name.
        PreferenceStore.removeStartingWith("restrictedAccess_" + type.name() + "_");
    }

    /** A token is sent with each request it serves; no restricted-access session is kept open. */
    @Override
    public boolean hasCurrentRestrictedAccessSession() {
        return false;
    }

    /**
     * Leaves the document with its root element open, so every builder made here must be finished
     * by post().
     */
    private static SoapRequestBuilder request(String name) {
        SoapRequestBuilder builder = new SoapRequestBuilder(CustomAsyncTask.Namespace.MyChart_2019_Service);
        builder.startDocument();
        builder.startElement(name);
        return builder;
    }

    /**
     * Closes the element that request() opened, then sends the whole document to path. The task
     * uses the same namespace constant as the builder.
     */
    private static void post(String path, SoapRequestBuilder builder, String name, TaskCallback<String> callback) {
        builder.endElement(name);
        CustomAsyncTask<String> task = new CustomAsyncTask<>(callback);
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2019_Service);
        task.postRequest(path, builder.toString());
    }
}
