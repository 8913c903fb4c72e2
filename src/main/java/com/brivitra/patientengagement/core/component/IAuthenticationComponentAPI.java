/*
 * The authentication component: two-factor screens and restricted-access tokens.
 */
package com.brivitra.patientengagement.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;

public interface IAuthenticationComponentAPI {
    /**
     * The constant's name becomes part of the preference keys where tokens are stored, so renaming
     * it leaves saved tokens unreachable.
     */
    enum RestrictedAccessTokenType {
        PreloginCovidStatus
    }

    interface ITwoFactorInformation {
    }

    /**
     * getRestrictedAccessToken returns one even when nothing is stored, so call hasValues before
     * trusting its getters.
     */
    interface IRestrictedAccessToken {
        boolean hasValues();

        String getOrgId();

        String getUsername();

        String getToken();
    }

    /** An organization as the login screen lists it (its phonebook entry). */
    interface IPhonebookEntry {
        String getOrgId();
    }

    interface ICreateRestrictedAccessTokenListener {
        /**
         * The message can be null, as when the server's answer has no Token element.
         */
        void onError(String errorMessage);

        void onSuccess();
    }

    /**
     * May return null, as the shown implementation does for every two-factor screen and intent.
     */
    Fragment getFragmentForTwoFactorOnboarding(UserContext userContext);

    Fragment getFragmentForTwoFactorOptIn(UserContext userContext, ITwoFactorInformation information);

    IRestrictedAccessToken getRestrictedAccessToken(RestrictedAccessTokenType type);

    void removeRestrictedAccessTokenFromDeviceAndServer(RestrictedAccessTokenType type, UserContext userContext);

    void createRestrictedAccessToken(Activity activity, UserContext userContext, RestrictedAccessTokenType type, String username, ICreateRestrictedAccessTokenListener listener);

    void loadTwoFactorInformation(UserContext userContext, OnWebServiceCompleteListener<ITwoFactorInformation> onComplete, OnWebServiceErrorListener onError);

    Intent getIntentForTwoFactorEnrollment(Context context, UserContext userContext, ITwoFactorInformation information);

    Intent getIntentForTwoFactorAuthentication(Context context, UserContext userContext, String[] destinations, boolean showPasswordExpiration, String username, String password);

    /**
     * A token for any other organization counts as absent.
     */
    boolean hasRestrictedAccessToken(RestrictedAccessTokenType type, String orgId);

    void removeRestrictedAccessTokenFromDevice(RestrictedAccessTokenType type);

    boolean hasCurrentRestrictedAccessSession();
}
