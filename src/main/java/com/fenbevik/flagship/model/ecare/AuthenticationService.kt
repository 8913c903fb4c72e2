/*
 * Telehealth SDK sign-in for e-care.
 */
package com.fenbevik.flagship.model.ecare

interface AuthenticationService
