/*
 * The user's notification preferences.
 */
package com.fenbevik.flagship.model.costeam

interface NotificationPreferencesRepository
