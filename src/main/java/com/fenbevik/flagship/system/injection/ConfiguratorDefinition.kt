/*
 * Collects the API clients, chat bots, trackers, storages and signalling component that implement
 * Configurable into one list and hands that list to a new Configurator. Each element is resolved
 * from the calling scope, so every listed type must be registered, or building the Configurator
 * fails. A component reaches the Configurator only once a get for it is added to this list. Being
 * registered in Koin and implementing Configurable is not enough on its own.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.core.config.Configurator
import com.fenbevik.flagship.core.tracker.Tracker
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.preset.PresetApi
import com.fenbevik.flagship.corefeature.io.identity.IdentityApi
import com.fenbevik.flagship.corefeature.io.mfa.MfaApi
import com.fenbevik.flagship.model.api.ChatSurveyApi
import com.fenbevik.flagship.feature.chatbot.bot.ChatBot
import com.fenbevik.flagship.feature.familyaccess.api.FamilyAccessApi
import com.fenbevik.flagship.feature.verification.enhanced.api.EnhancedVerificationApi
import com.fenbevik.flagship.model.api.AvailabilityApi
import com.fenbevik.flagship.model.api.BillingApi
import com.fenbevik.flagship.model.api.BookingApi
import com.fenbevik.flagship.model.api.CaOnboardingApi
import com.fenbevik.flagship.model.api.CareTeamApi
import com.fenbevik.flagship.model.api.CentraCareApi
import com.fenbevik.flagship.model.api.ChatMessageApi
import com.fenbevik.flagship.model.api.ConsumerApi
import com.fenbevik.flagship.model.api.ECareApi
import com.fenbevik.flagship.model.api.FeatureFlexingApi
import com.fenbevik.flagship.model.api.GoogleFitApi
import com.fenbevik.flagship.model.api.HealthJournalApi
import com.fenbevik.flagship.model.api.HealthRecordsApi
import com.fenbevik.flagship.model.api.MyChartUrlApi
import com.fenbevik.flagship.model.api.NoticesApi
import com.fenbevik.flagship.model.api.NotificationPreferencesApi
import com.fenbevik.flagship.model.api.NotificationsApi
import com.fenbevik.flagship.model.api.PhreesiaApi
import com.fenbevik.flagship.model.api.PrivacyApi
import com.fenbevik.flagship.model.api.ProviderSearchApi
import com.fenbevik.flagship.model.api.SalesForceApi
import com.fenbevik.flagship.model.api.ScheduleApi
import com.fenbevik.flagship.model.api.UserProfileApi
import com.fenbevik.flagship.model.api.WhatIsNewApi
import com.fenbevik.flagship.model.storage.InMemoryStorage
import com.fenbevik.flagship.model.storage.PersistentStorage
import com.fenbevik.flagship.system.serversideevent.SseSignal
import com.fenbevik.selfverification.pac.data.PacApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * This object can be used wherever Koin expects a definition, because Function2<Scope,
 * DefinitionParameters, T> has the same shape as the Scope.(DefinitionParameters) -> T lambda that
 * Koin calls.
 */
internal object ConfiguratorDefinition : Function2<Scope, DefinitionParameters, Configurator> {
    /**
     * Every get carries an explicit type argument because the list is declared as
     * listOf<Configurable>. Without it, Kotlin would infer Configurable, and Koin would look up
     * that supertype instead of each concrete registration. ChatBot and Tracker each appear twice,
     * told apart by the qualifiers "disney"/"virus" and
     * "TRACKER_AMPLITUDE"/"TRACKER_CRASHES_APPCENTER", which must match the names used at
     * registration. For example, the "virus" bot here is the same qualified lookup that
     * HomeViewModelDefinition makes. Elements are resolved in the order written, and params is
     * ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): Configurator = Configurator(
        configurables = listOf<Configurable>(
            scope.get<AuthenticationApi>(),
            scope.get<MfaApi>(),
            scope.get<BillingApi>(),
            scope.get<CaOnboardingApi>(),
            scope.get<CareTeamApi>(),
            scope.get<CentraCareApi>(),
            scope.get<ChatBot>(qualifier = named("disney")),
            scope.get<ChatBot>(qualifier = named("virus")),
            scope.get<ChatMessageApi>(),
            scope.get<ChatSurveyApi>(),
            scope.get<ConsumerApi>(),
            scope.get<ECareApi>(),
            scope.get<EnhancedVerificationApi>(),
            scope.get<FamilyAccessApi>(),
            scope.get<GoogleFitApi>(),
            scope.get<HealthJournalApi>(),
            scope.get<HealthRecordsApi>(),
            scope.get<IdentityApi>(),
            scope.get<NoticesApi>(),
            scope.get<NotificationsApi>(),
            scope.get<PhreesiaApi>(),
            scope.get<PresetApi>(),
            scope.get<PrivacyApi>(),
            scope.get<ProviderSearchApi>(),
            scope.get<SalesForceApi>(),
            scope.get<ScheduleApi>(),
            scope.get<MyChartUrlApi>(),
            scope.get<BookingApi>(),
            scope.get<AvailabilityApi>(),
            scope.get<SseSignal>(),
            scope.get<Tracker>(qualifier = named("TRACKER_AMPLITUDE")),
            scope.get<Tracker>(qualifier = named("TRACKER_CRASHES_APPCENTER")),
            scope.get<UserProfileApi>(),
            scope.get<InMemoryStorage>(),
            scope.get<PersistentStorage>(),
            scope.get<NotificationPreferencesApi>(),
            scope.get<FeatureFlexingApi>(),
            scope.get<PacApi>(),
            scope.get<WhatIsNewApi>()
        )
    )
}
