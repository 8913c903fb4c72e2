/*
 * Base of the feature repositories: the session (AuthRepository) and the in-memory storage of the
 * user and the selected profile, for the subclasses to read.
 */
package com.fenbevik.flagship.corefeature.io

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage

open class BaseRepository(
    protected val authRepo: AuthRepository,
    protected val coreInMemoryStorage: CoreInMemoryStorage
)
