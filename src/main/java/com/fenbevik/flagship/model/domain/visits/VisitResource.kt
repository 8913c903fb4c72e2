/*
 * The visit of a VisitEntry: when it starts (ISO local date and time) and what it is for.
 */
package com.fenbevik.flagship.model.domain.visits

data class VisitResource(
    val start: String,
    val description: String? = null
)
