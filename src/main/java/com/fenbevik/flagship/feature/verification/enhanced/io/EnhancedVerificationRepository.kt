/*
 * Enhanced identity verification (ID scan, phone checks).
 */
package com.fenbevik.flagship.feature.verification.enhanced.io

interface EnhancedVerificationRepository
