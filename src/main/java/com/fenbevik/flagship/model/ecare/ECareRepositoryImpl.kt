/*
 * ECareRepository over the e-care API, the storages, location and the telehealth SDK services.
 */
package com.fenbevik.flagship.model.ecare

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.feature.location.LocationService
import com.fenbevik.flagship.model.api.ECareApi
import com.fenbevik.flagship.model.storage.LocalStorage

/**
 * Implements ECareRepository by holding each collaborator it is given as a private read-only
 * property, fixed at construction: the authentication API, the local and in-memory stores, the
 * e-care API, location lookup and eight service interfaces. Nothing here creates its own
 * collaborators, so whoever builds the class decides which instances, and therefore which shared
 * state, it uses.
 */
class ECareRepositoryImpl(
    private val authenticationApi: AuthenticationApi,
    private val localStorage: LocalStorage,
    private val inMemoryStorage: CoreInMemoryStorage,
    private val eCareApi: ECareApi,
    private val locationService: LocationService,
    private val authenticationService: AuthenticationService,
    private val pharmacyService: PharmacyService,
    private val practiceProvidersService: PracticeProvidersService,
    private val consumerService: ConsumerService,
    private val secureMessageService: SecureMessageService,
    private val visitService: VisitService,
    private val subscriptionService: SubscriptionService,
    private val paymentService: PaymentService
) : ECareRepository
