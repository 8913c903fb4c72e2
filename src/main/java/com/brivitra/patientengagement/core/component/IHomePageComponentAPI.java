/*
 * The home-page component.
 */
package com.brivitra.patientengagement.core.component;

import com.brivitra.patientengagement.core.session.UserContext;

public interface IHomePageComponentAPI {
    /**
     * There are only two results, so any failure must come back as NO_ACCESS or ACCESS_ALLOWED.
     */
    ComponentAccessResult hasAccessForHomePage(UserContext userContext);
}
