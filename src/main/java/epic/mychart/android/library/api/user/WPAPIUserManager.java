/*
 * The library's API for the signed-in user: whether a portal session is signed in.
 */
package epic.mychart.android.library.api.user;

import epic.mychart.android.library.utilities.ApplicationContextProvider;

public class WPAPIUserManager {
    public enum AuthenticationStatus {
        AUTHENTICATED,
        NOT_AUTHENTICATED
    }

    public static AuthenticationStatus getAuthenticationStatus() {
        return ApplicationContextProvider.isAuthenticated() ? AuthenticationStatus.AUTHENTICATED : AuthenticationStatus.NOT_AUTHENTICATED;
    }
}
