/*
 * Tracking event for matched results, recording the page and the filter types.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import com.fenbevik.flagship.core.tracker.EventBuilder

internal class ResultMatchEvent(
    private val page: String,
    private val filterTypeList: ArrayList<String>
) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "userserviceresultsmatched"
        track.put("paginationclick", page)
        // joinToString uses its default comma-and-space separator, so filters a and b become "a,
        // b"; an empty list gives an empty string.
        track.put("filtertype", filterTypeList.joinToString())
    }
}
