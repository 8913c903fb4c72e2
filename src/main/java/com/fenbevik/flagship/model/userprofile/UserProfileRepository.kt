/*
 * The user's profile settings.
 */
package com.fenbevik.flagship.model.userprofile

interface UserProfileRepository
