/*
 * Multi-factor sign-in codes.
 */
package com.fenbevik.flagship.corefeature.io.mfa

interface MfaRepository
