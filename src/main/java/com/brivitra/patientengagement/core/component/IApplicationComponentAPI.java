/*
 * The application component: the library's start-up status.
 */
package com.brivitra.patientengagement.core.component;

public interface IApplicationComponentAPI {
    boolean isTestLibraryExpired();

    /** The signed-in session's user context (null before login). */
    default com.brivitra.patientengagement.core.session.UserContext getCurrentUserContext() {
        return epic.mychart.android.library.utilities.AppContextUtil.getUserContext();
    }
}
