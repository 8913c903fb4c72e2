/*
 * The body that saves the care advocate's preferred contact times: the chosen times of day, each
 * with the picture and the index in the preferred-time string arrays that its row shows.
 */
package com.fenbevik.flagship.model.domain.caonboarding

import com.fenbevik.flagship.R

data class SetContactPreferenceTimeRequest(val contactPreferenceTimes: List<ContactPreferenceTime>) {

    enum class ContactPreferenceTime(val displayImageResourceId: Int, val displayStringArrayIndex: Int) {
        MORNING(R.drawable.ic_preferred_time, 0),
        AFTERNOON(R.drawable.ic_preferred_time, 1),
        EVENING(R.drawable.ic_preferred_time, 2)
    }
}
