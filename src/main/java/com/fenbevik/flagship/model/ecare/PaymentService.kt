/*
 * Telehealth SDK payment methods for e-care visits.
 */
package com.fenbevik.flagship.model.ecare

interface PaymentService
