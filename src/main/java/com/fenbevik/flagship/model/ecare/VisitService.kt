/*
 * Telehealth SDK visits for e-care.
 */
package com.fenbevik.flagship.model.ecare

interface VisitService
