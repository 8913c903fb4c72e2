/*
 * Converts a VisitEntry to and from a JSON object keyed fullUrl, resource, ownerPhrid and
 * provider, handing each value to a Moshi adapter fetched once in the constructor. Reading gathers
 * fields into locals, records in a bit mask which defaulted parameters appeared, then builds the
 * object through a reflective constructor cached after first use. Writing emits all four keys in
 * fixed order.
 */
package com.fenbevik.flagship.model.domain.visits

import com.fenbevik.flagship.model.domain.myhealth.ProviderDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VisitEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VisitEntry>() {

    /**
     * The order here fixes the selectName indices 0 to 3 matched in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("fullUrl", "resource", "ownerPhrid", "provider")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "fullUrl"
    )

    private val visitResourceAdapter: JsonAdapter<VisitResource> = moshi.adapter(
       VisitResource::class.java, emptySet(),"resource"
    )

    private val nullableProviderDetailAdapter: JsonAdapter<ProviderDetail?> = moshi.adapter(
        ProviderDetail::class.java, emptySet(), "provider"
    )

    @Volatile
    private var constructorRef: Constructor<VisitEntry>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VisitEntry)"

    @Suppress("LocalVariableName")
    override fun fromJson(reader: JsonReader): VisitEntry {
        var _fullUrl: String? = null
        var _resource: VisitResource? = null
        var _ownerPhrid: String? = null
        var _provider: ProviderDetail? = null
        // A set bit tells the synthetic constructor to use the parameter's default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext())
            when (reader.selectName(options)) {
                0 -> _fullUrl = nullableStringAdapter.fromJson(reader)
                // A present but null resource fails here, while an absent one fails later with
                // missingProperty.
                1 -> _resource = visitResourceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resource", "resource", reader)
                2 -> {
                    _ownerPhrid = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 (parameter index 2) makes the constructor take the read
                    // ownerPhrid instead of its default; for example -1 becomes -5, and clearing
                    // bit 3 for provider as well gives -13.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    _provider = nullableProviderDetailAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                else -> {
                    // Unknown keys are skipped with their values so reading can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        // The lookup matches the four fields plus the int mask and the marker type, which
        // newInstance fills with mask0 and null.
        val localConstructor: Constructor<VisitEntry> = this.constructorRef
            ?: VisitEntry::class.java.getDeclaredConstructor(
                String::class.java,
                VisitResource::class.java,
                String::class.java,
                ProviderDetail::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            _fullUrl,
            _resource ?: throw Util.missingProperty("resource", "resource", reader),
            _ownerPhrid,
            _provider,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: VisitEntry?) {
        // Only non-null values are accepted; nullable callers need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fullUrl")
        nullableStringAdapter.toJson(writer, value.fullUrl)
        writer.name("resource")
        visitResourceAdapter.toJson(writer, value.resource)
        writer.name("ownerPhrid")
        nullableStringAdapter.toJson(writer, value.ownerPhrid)
        writer.name("provider")
        nullableProviderDetailAdapter.toJson(writer, value.provider)
        writer.endObject()
    }
}
