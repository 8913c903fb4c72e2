/*
 * Reads and writes TermsAndConditions as a JSON object with one field, "content", in the shape of
 * Moshi's generated adapters. Reading walks the object's names, keeps only "content", and skips
 * every other name and its value. Writing emits just that one field.
 */
package com.fenbevik.flagship.core.model.legal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermsAndConditionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TermsAndConditions>() {

    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    override fun toString(): String {
        return "GeneratedJsonAdapter(TermsAndConditions)"
    }

    /**
     * Throws if "content" is missing or explicitly null. If the key appears twice, the later value
     * wins. Example: {"content":"x","v":1} yields content "x", and "v" is skipped.
     */
    override fun fromJson(reader: JsonReader): TermsAndConditions {
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TermsAndConditions(content ?: throw Util.missingProperty("content", "content", reader))
    }

    override fun toJson(writer: JsonWriter, value: TermsAndConditions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
