/*
 * Telehealth SDK subscriptions (insurance) for e-care.
 */
package com.fenbevik.flagship.model.ecare

interface SubscriptionService
