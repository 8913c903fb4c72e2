/*
 * Care-advocate onboarding answers (goals, preferred times, PCP).
 */
package com.fenbevik.flagship.model.caonboarding

interface CaOnboardingRepository
