/*
 * Preset texts served for the app (support text...).
 */
package com.fenbevik.flagship.corefeature.io.preset

interface PresetRepository {

    /** The support text shown where the user may need help. */
    fun getSupportText(): String
}
