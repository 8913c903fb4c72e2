/*
 * Marks a type or property whose null values are written out to JSON (Moshi leaves them out
 * otherwise); JSON_ADAPTER_FACTORY, added to a Moshi builder, does the writing.
 */
package com.fenbevik.flagship.core.deserializer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class SerializeNulls {
    companion object {
        val JSON_ADAPTER_FACTORY: JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                val next = Types.nextAnnotations(annotations, SerializeNulls::class.java) ?: return null
                return moshi.nextAdapter<Any>(this, type, next).serializeNulls()
            }
        }
    }
}
