/*
 * EnhancedVerificationRepository over the enhanced verification API.
 */
package com.fenbevik.flagship.feature.verification.enhanced.io

import com.fenbevik.flagship.feature.verification.enhanced.api.EnhancedVerificationApi

/**
 * Holds the API it is given. The interface declares no members, so the class adds none.
 */
class EnhancedVerificationRepositoryImpl(
    private val api: EnhancedVerificationApi
) : EnhancedVerificationRepository
