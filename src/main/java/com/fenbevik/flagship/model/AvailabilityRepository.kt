/*
 * Appointment availability for the find-care scheduling screens.
 */
package com.fenbevik.flagship.model

interface AvailabilityRepository
