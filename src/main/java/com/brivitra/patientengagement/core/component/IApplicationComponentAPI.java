/*
 * The application component: the library's start-up status, the session's user context and the
 * app's display name.
 */
package com.brivitra.patientengagement.core.component;

public interface IApplicationComponentAPI {
    boolean isTestLibraryExpired();

    /** The signed-in session's user context (null before login). */
    default com.brivitra.patientengagement.core.session.UserContext getCurrentUserContext() {
        return epic.mychart.android.library.utilities.AppContextUtil.getUserContext();
    }

    /** The app's display name. */
    default String getAppDisplayName(android.content.Context context) {
        return epic.mychart.android.library.utilities.AppContextUtil.getAppDisplayName();
    }
}
