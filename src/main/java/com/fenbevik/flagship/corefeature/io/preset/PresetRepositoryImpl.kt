/*
 * PresetRepository with the texts bundled in the app's resources.
 */
package com.fenbevik.flagship.corefeature.io.preset

import android.content.Context
import com.fenbevik.flagship.R

class PresetRepositoryImpl(private val context: Context) : PresetRepository {

    override fun getSupportText(): String = context.getString(R.string.di_preset_support_text)
}
