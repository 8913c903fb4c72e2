/*
 * Shows MyChart notifications on the device.
 */
package com.fenbevik.flagship.system.notification

interface EpicNotifier
