/*
 * The user's notifications.
 */
package com.fenbevik.flagship.model.notifications

interface NotificationsRepository
