/*
 * Koin definitions for the core storage classes: the storage manager, the in-memory storage that
 * registers with it, file storage and the permission choices; and the app and session state.
 */
package com.fenbevik.flagship.core.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AppStateRepositoryImpl
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.io.AuthRepositoryImpl
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.CoreInMemoryStorageImpl
import com.fenbevik.flagship.core.storage.FileStorage
import com.fenbevik.flagship.core.storage.FileStorageImpl
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.core.storage.StorageManagerImpl
import com.fenbevik.flagship.core.storage.permission.PermissionStorage
import com.fenbevik.flagship.core.storage.permission.PermissionStorageImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val coreModule = module {
    single<StorageManager> { StorageManagerImpl() }
    single<CoreInMemoryStorage> { CoreInMemoryStorageImpl(get()) }
    single<FileStorage> { FileStorageImpl(androidContext()) }
    single<PermissionStorage> { PermissionStorageImpl(androidContext()) }
    single<AppStateRepository> { AppStateRepositoryImpl(androidContext()) }
    single<AuthRepository> { AuthRepositoryImpl(androidContext()) }
}
