/*
 * UserProfileRepository over the user profile API.
 */
package com.fenbevik.flagship.model.userprofile

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.UserProfileApi

/**
 * Implements UserProfileRepository, keeping the user profile API and the shared in-memory store,
 * both passed in at construction.
 */
class UserProfileRepositoryImpl(
    private val userProfileApi: UserProfileApi,
    private val coreInMemoryStorage: CoreInMemoryStorage
) : UserProfileRepository
