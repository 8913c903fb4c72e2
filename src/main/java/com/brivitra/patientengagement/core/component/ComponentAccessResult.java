/*
 * Whether a user may open a component.
 */
package com.brivitra.patientengagement.core.component;

public enum ComponentAccessResult {
    ACCESS_ALLOWED,
    NO_ACCESS
}
