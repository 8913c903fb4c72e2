/*
 * Phreesia check-in links for scheduled appointments.
 */
package com.fenbevik.flagship.model

interface PhreesiaRepository
