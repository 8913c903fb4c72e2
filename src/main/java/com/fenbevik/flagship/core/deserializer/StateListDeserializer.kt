/*
 * Moshi adapter that reads the bundled states list (raw/states: a JSON object of abbreviation to
 * name) into a list of State, in the order of the file.
 */
package com.fenbevik.flagship.core.deserializer

import com.fenbevik.flagship.core.model.domain.State
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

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
}
