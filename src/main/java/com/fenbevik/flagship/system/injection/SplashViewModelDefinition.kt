/*
 * Assembles the SplashViewModel for Koin from nine collaborators taken from the scope: auth and
 * app state, configuration service and configurator, storage, and the family access, health
 * records, provider message and scheduling repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.config.Configurator
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.model.providermessage.ProviderMessageRepository
import com.fenbevik.flagship.ui.splash.SplashViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Stateless object implementing Koin's definition function type, so one shared instance can build
 * any number of splash view models.
 */
internal object SplashViewModelDefinition : Function2<Scope, DefinitionParameters, SplashViewModel> {
    /**
     * Every dependency must be resolvable from the scope; lookups run in the listed order, and the
     * first missing type throws, leaving the view model unbuilt.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SplashViewModel = SplashViewModel(
        authRepository = scope.get<AuthRepository>(),
        appStateRepository = scope.get<AppStateRepository>(),
        configurationService = scope.get<ConfigurationService>(),
        familyAccessRepository = scope.get<FamilyAccessRepository>(),
        healthRecordsRepository = scope.get<HealthRecordsRepository>(),
        providerMessageRepository = scope.get<ProviderMessageRepository>(),
        schedulingRepository = scope.get<SchedulingRepository>(),
        configurator = scope.get<Configurator>(),
        storageManager = scope.get<StorageManager>(),
    )
}
