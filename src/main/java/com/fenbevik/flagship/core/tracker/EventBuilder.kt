/*
 * Collects an event inside analytics.track { name = "..."; put(key, value); "key" to value } and
 * builds the EventTrack; an event without a name builds nothing.
 */
package com.fenbevik.flagship.core.tracker

class EventBuilder {
    var name: String? = null
    private val properties = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        properties[key] = value
    }

    infix fun String.to(value: Any?) = put(this, value)

    fun build(): EventTrack? = name?.let { EventTrack(it, properties.toMap()) }
}
