/*
 * The screen (or parent fragment) that hosts a component fragment and owns its toolbar.
 */
package com.brivitra.patientengagement.core.component;

public interface IComponentHost {
    void setToolBarVisibility(boolean visible);
}
