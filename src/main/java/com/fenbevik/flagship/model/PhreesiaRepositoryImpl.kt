/*
 * PhreesiaRepository over the Phreesia API.
 */
package com.fenbevik.flagship.model

import com.fenbevik.flagship.model.api.PhreesiaApi

class PhreesiaRepositoryImpl(
    private val api: PhreesiaApi
) : PhreesiaRepository
