/*
 * The host's login API of the library: signs in to the app's organization (a branded app) with a
 * username and password or with a token, reads a login result, and logs out.
 */
package epic.mychart.android.library.api.authentication;

import android.app.Activity;
import android.content.Intent;

import epic.mychart.android.library.prelogin.AuthenticationService;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.utilities.ApplicationContextProvider;

public class WPAPIAuthentication {
    /** The host's part in a logout. */
    public interface IWPOnLogoutListener {
        void onLogoutStarted(Activity activity);

        void onLogoutFinished(Activity activity);

        /** True when the host shows the logout's screens itself. */
        boolean shouldUseCustomUI();

        /** The host may close its screens now. */
        void canDismissUI();
    }

    private static IWPOnLogoutListener sOnLogoutListener;

    /** Signs in with the username and password; the result comes to the listener under the request code. */
    public static void login(IWPOnLoginListener listener, String username, String password, int requestCode) {
        AuthenticationService.startLibraryLogin(listener, username, password, false, requestCode);
    }

    /** Signs in with the user's token from the host's own sign-in. */
    public static void loginWithToken(IWPOnLoginListener listener, String username, String token, int requestCode) {
        WebServer server = WebServer.getBrandedServer(AuthenticationService.getContextFromListener(listener));
        if (server == null) {
            throw new AssertionError("The method loginWithToken must be called in a branded app.");
        }
        AuthenticationService.startLoginWithFlags(listener, username, token, server, requestCode, false);
    }

    /** The result of a login from the data the listener received. */
    public static AuthenticationService.LoginResult getLoginResult(Intent data) {
        return AuthenticationService.parseLoginResult(data);
    }

    public static void setOnLogoutListener(IWPOnLogoutListener listener) {
        sOnLogoutListener = listener;
    }

    /** Ends the portal session; the logout listener hears its start and end. */
    public static void logout(Activity activity) {
        IWPOnLogoutListener listener = sOnLogoutListener;
        if (listener != null) {
            listener.onLogoutStarted(activity);
        }
        ApplicationContextProvider.clearSession();
        if (listener != null) {
            if (listener.shouldUseCustomUI()) {
                listener.canDismissUI();
            }
            listener.onLogoutFinished(activity);
        }
    }
}
