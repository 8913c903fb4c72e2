/*
 * NoticesEngineRepository over the notices API.
 */
package com.fenbevik.flagship.model.costeam

import com.fenbevik.flagship.model.api.NoticesApi

class NoticesEngineRepositoryImpl(
    private val noticesApi: NoticesApi
) : NoticesEngineRepository
