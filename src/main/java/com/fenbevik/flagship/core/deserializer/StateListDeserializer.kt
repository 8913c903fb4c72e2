/*
 * Moshi adapter that reads the bundled states list (raw/states: a JSON object of abbreviation to
 * name) into a list of State, in the order of the file, and writes such a list back in that form
 * (Moshi takes the pair as the adapter for List<State>).
 */
package com.fenbevik.flagship.core.deserializer

import com.fenbevik.flagship.core.model.domain.State
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class StateListDeserializer {

    @FromJson
    fun fromJson(reader: JsonReader): List<State> {
        val states = mutableListOf<State>()
        reader.beginObject()
        while (reader.hasNext()) {
            val abbreviation = reader.nextName()
            states.add(State(abbreviation, reader.nextString()))
        }
        reader.endObject()
        return states
    }

    @ToJson
    fun toJson(writer: JsonWriter, states: List<State>) {
        writer.beginObject()
        states.forEach { writer.name(it.abbreviation).value(it.name) }
        writer.endObject()
    }
}
