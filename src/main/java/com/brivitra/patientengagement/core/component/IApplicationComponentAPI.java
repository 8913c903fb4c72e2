/*
 * The application component: the library's start-up status.
 */
package com.brivitra.patientengagement.core.component;

public interface IApplicationComponentAPI {
    boolean isTestLibraryExpired();
}
