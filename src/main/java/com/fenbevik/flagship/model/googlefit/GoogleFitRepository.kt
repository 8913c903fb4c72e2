/*
 * Google Fit data linked to the user's health record.
 */
package com.fenbevik.flagship.model.googlefit

interface GoogleFitRepository
