/*
 * Reads and writes VerificationAddressUpdateRequest as a JSON object with eight optional string
 * fields. fromJson walks the object once, matches each name against options by position and reads
 * each value through one shared nullable string adapter. toJson writes all eight names in a fixed
 * order, null values included.
 */
package com.fenbevik.flagship.model.domain.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerificationAddressUpdateRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<VerificationAddressUpdateRequest>() {
  /**
   * Each name's position here is the index that fromJson's when branches use, so adding or
   * reordering a name means changing both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address1", "address2", "city",
      "state", "zip", "ixrerex_transaction_id", "phr_id", "session_id")

  /**
   * One adapter serves every field because all eight are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address1")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("VerificationAddressUpdateRequest").append(')') }

  override fun fromJson(reader: JsonReader): VerificationAddressUpdateRequest {
    // Every field starts as null, so a name missing from the JSON gives null rather than an error.
    var address1: String? = null
    var address2: String? = null
    var city: String? = null
    var state: String? = null
    var zip: String? = null
    var ixrerexScanRef: String? = null
    var phrId: String? = null
    var sessionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching option, or -1 for a name that is not in the
      // list.
      when (reader.selectName(options)) {
        // If a name appears twice, the later value overwrites the earlier one.
        0 -> address1 = nullableStringAdapter.fromJson(reader)
        1 -> address2 = nullableStringAdapter.fromJson(reader)
        2 -> city = nullableStringAdapter.fromJson(reader)
        3 -> state = nullableStringAdapter.fromJson(reader)
        4 -> zip = nullableStringAdapter.fromJson(reader)
        5 -> ixrerexScanRef = nullableStringAdapter.fromJson(reader)
        6 -> phrId = nullableStringAdapter.fromJson(reader)
        7 -> sessionId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader in step, so extra fields are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerificationAddressUpdateRequest(
        address1 = address1,
        address2 = address2,
        city = city,
        state = state,
        zip = zip,
        ixrerexScanRef = ixrerexScanRef,
        phrId = phrId,
        sessionId = sessionId
    )
  }

  override fun toJson(writer: JsonWriter, value: VerificationAddressUpdateRequest?) {
    if (value == null) {
      // A null request is rejected rather than written as JSON null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("address1")
    // A null field is handed to the string adapter, which writes a null value; if the writer has
    // serializeNulls turned off, Moshi drops the whole name and value pair.
    nullableStringAdapter.toJson(writer, value.address1)
    writer.name("address2")
    nullableStringAdapter.toJson(writer, value.address2)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value.state)
    writer.name("zip")
    nullableStringAdapter.toJson(writer, value.zip)
    // ixrerexScanRef goes out as "ixrerex_transaction_id", the same name fromJson reads, so a round
    // trip keeps it.
    writer.name("ixrerex_transaction_id")
    nullableStringAdapter.toJson(writer, value.ixrerexScanRef)
    writer.name("phr_id")
    nullableStringAdapter.toJson(writer, value.phrId)
    writer.name("session_id")
    nullableStringAdapter.toJson(writer, value.sessionId)
    writer.endObject()
  }
}
