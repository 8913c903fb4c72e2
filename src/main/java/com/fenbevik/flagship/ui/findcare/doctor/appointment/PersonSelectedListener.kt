/*
 * Relays a person chosen from the person list into the appointment review fragment's model.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.ui.personselection.PersonAdapter

class PersonSelectedListener(private val fragment: AppointmentReviewFragment) :
    PersonAdapter.OnPersonSelectedListener {

    override fun onPersonSelected(person: Person) {
        // Tracking fires before the model changes, on every pick, including a repeated pick of the
        // same person.
        fragment.trackDelegateSelected()
        fragment.model.setSelectedPerson(person)
    }
}
