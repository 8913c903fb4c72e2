/*
 * Telehealth SDK pharmacies for e-care prescriptions.
 */
package com.fenbevik.flagship.model.ecare

interface PharmacyService
