/*
 * MfaRepository over the MFA API.
 */
package com.fenbevik.flagship.corefeature.io.mfa

class MfaRepositoryImpl(
    private val mfaApi: MfaApi
) : MfaRepository
