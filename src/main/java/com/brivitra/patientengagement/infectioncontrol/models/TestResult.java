/*
 * The result of a patient's latest COVID-19 test, as the portal names it.
 */
package com.brivitra.patientengagement.infectioncontrol.models;

public enum TestResult {
    Unknown,
    NotDetected,
    Detected,
    Pending
}
