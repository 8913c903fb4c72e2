/*
 * A person (user or patient) known to the portal session. The library passes it through to
 * the screens it opens for that person.
 */
package com.brivitra.patientengagement.core.session;

public interface IPEPerson {
}
