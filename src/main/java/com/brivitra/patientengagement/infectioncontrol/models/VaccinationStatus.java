/*
 * A patient's COVID-19 vaccination status, as the portal names it.
 */
package com.brivitra.patientengagement.infectioncontrol.models;

public enum VaccinationStatus {
    Unknown,
    NotStarted,
    InProgress,
    Completed
}
