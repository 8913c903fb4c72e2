/*
 * Detects the user's inactivity; only the type that its Koin definition (system/injection) binds,
 * as nothing in the build calls it yet.
 */
package com.fenbevik.flagship.coreui.utils.interaction

interface InactivityDetector
