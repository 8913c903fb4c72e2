/*
 * Keeps the account verification session in progress.
 */
package com.fenbevik.flagship.feature.verification.account.storage

import com.fenbevik.flagship.coreverification.model.AccountVerificationSession

/**
 * Pairs a setter with a getter for the verification session; the getter's nullable result covers
 * the case where nothing has been stored.
 */
interface AccountVerificationStorage {

    fun storeAccountVerification(accountVerificationSession: AccountVerificationSession)

    fun getAccountVerification(): AccountVerificationSession?
}
