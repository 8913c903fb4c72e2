/*
 * The keys under which the library's components register their APIs.
 */
package com.brivitra.patientengagement.core.component;

public enum ComponentAPIKey {
    Application,
    Authentication,
    HomePage,
    InfectionControl,
    MyChartNow,
    MyChartRef
}
