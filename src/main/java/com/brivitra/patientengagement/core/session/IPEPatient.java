/*
 * A patient whose record the session shows.
 */
package com.brivitra.patientengagement.core.session;

public interface IPEPatient extends IPEPerson {
}
