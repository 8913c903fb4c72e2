/*
 * The user's bills and payments.
 */
package com.fenbevik.flagship.model.billing

interface BillingRepository
