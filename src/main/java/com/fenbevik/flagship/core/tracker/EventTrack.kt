/*
 * One analytics event as the trackers receive it: its name and its properties.
 */
package com.fenbevik.flagship.core.tracker

data class EventTrack(val eventName: String, val properties: Map<String, Any?>?)
