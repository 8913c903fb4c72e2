/*
 * A region of lab and imaging locations as the scheduling service lists them; expandable is the
 * picker's open/closed state of the region's row.
 */
package com.fenbevik.flagship.model.domain.labandmammo

data class Region(
    val name: String? = null,
    val locations: List<Location>? = null,
    var expandable: Boolean = false
)
