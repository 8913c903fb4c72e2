/*
 * The device's MyChart notification settings.
 */
package com.fenbevik.flagship.system.notification

interface EpicNotificationPreferences
