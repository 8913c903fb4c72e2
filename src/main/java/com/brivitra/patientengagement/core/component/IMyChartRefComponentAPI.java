/*
 * The reference component (app-wide counters).
 */
package com.brivitra.patientengagement.core.component;

public interface IMyChartRefComponentAPI {
    void incrementLoginCounter();

    /**
     * Read back with the same userId passed to setDefaultPersonWprId, so each user keeps a
     * separate value.
     */
    String getDefaultPersonWprId(String userId);

    void setDefaultPersonWprId(String userId, String personId);

    boolean shouldHideToolBar();
}
