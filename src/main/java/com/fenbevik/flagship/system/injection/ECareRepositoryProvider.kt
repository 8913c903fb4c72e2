/*
 * Assembles the ecare repository for Koin from thirteen dependencies resolved from the scope: core
 * APIs and storage, location, and the AWSDK-backed ecare services built by the neighbouring
 * providers. Creating the repository therefore resolves every listed definition first. If any one
 * of them has no definition, Koin cannot create the repository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.feature.location.LocationService
import com.fenbevik.flagship.model.api.ECareApi
import com.fenbevik.flagship.model.ecare.AuthenticationService
import com.fenbevik.flagship.model.ecare.ConsumerService
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.model.ecare.ECareRepositoryImpl
import com.fenbevik.flagship.model.ecare.PaymentService
import com.fenbevik.flagship.model.ecare.PharmacyService
import com.fenbevik.flagship.model.ecare.PracticeProvidersService
import com.fenbevik.flagship.model.ecare.SecureMessageService
import com.fenbevik.flagship.model.ecare.SubscriptionService
import com.fenbevik.flagship.model.ecare.VisitService
import com.fenbevik.flagship.model.storage.LocalStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ECareRepositoryProvider: Function2<Scope, DefinitionParameters, ECareRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareRepository {
        // Arguments are passed in ECareRepositoryImpl's constructor order, and Kotlin evaluates
        // them left to right, so the authentication API and the storages are resolved before the
        // ecare services.
        return ECareRepositoryImpl(
            scope.get<AuthenticationApi>(),
            scope.get<LocalStorage>(),
            scope.get<CoreInMemoryStorage>(),
            scope.get<ECareApi>(),
            scope.get<LocationService>(),
            scope.get<AuthenticationService>(),
            scope.get<PharmacyService>(),
            scope.get<PracticeProvidersService>(),
            scope.get<ConsumerService>(),
            scope.get<SecureMessageService>(),
            scope.get<VisitService>(),
            scope.get<SubscriptionService>(),
            scope.get<PaymentService>()
        )
    }
}
