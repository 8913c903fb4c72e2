/*
 * The user's health records and the record pages' links.
 */
package com.fenbevik.flagship.model.healthrecords

interface HealthRecordsRepository {

    /** The address of the labs and imaging page. */
    fun getLabAndImagingURL(): String
}
