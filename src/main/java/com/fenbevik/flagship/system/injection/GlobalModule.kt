/*
 * Tells the Koin container how to build each screen ViewModel and each shared service, API client,
 * repository and destinations holder. ViewModels use viewModel, so every ViewModelStoreOwner that
 * asks gets its own instance. Everything else uses single, so one instance is made on first
 * request and then shared. Each entry delegates to a definition object that resolves constructor
 * dependencies from the requesting scope. A block runs only when Koin is asked for that type, not
 * when the module loads, so a missing dependency surfaces when that type is first requested.
 * Definitions that use the Android context fail on first use unless the context was given to Koin
 * at startup.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.corefeature.graphics.ImageLoader
import com.fenbevik.flagship.core.storage.DebugStorage
import com.fenbevik.flagship.core.storage.DebugStorageImpl
import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.corefeature.io.identity.IdentityApi
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepositoryImpl
import com.fenbevik.flagship.corefeature.io.identity.RetrofitIdentityApi
import com.fenbevik.flagship.corefeature.io.mfa.MfaApi
import com.fenbevik.flagship.corefeature.io.mfa.MfaRepository
import com.fenbevik.flagship.corefeature.io.mfa.MfaRepositoryImpl
import com.fenbevik.flagship.corefeature.io.mfa.RetrofitMfaApi
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepositoryImpl
import com.fenbevik.flagship.corefeature.util.FeatureFlagUtility
import com.fenbevik.flagship.coreverification.ui.navigation.FamilyAccessDestinations
import com.fenbevik.flagship.feature.familyaccess.api.FamilyAccessApi
import com.fenbevik.flagship.feature.familyaccess.api.RetrofitFamilyAccessApi
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepositoryImpl
import com.fenbevik.flagship.feature.familyaccess.storage.FamilyAccessInMemoryStorage
import com.fenbevik.flagship.feature.familyaccess.storage.FamilyAccessStorage
import com.fenbevik.flagship.feature.postlogin.ui.PostLoginViewModel
import com.fenbevik.flagship.feature.familyaccess.ui.FamilyMemberAccessConfirmationViewModel
import com.fenbevik.flagship.feature.familyaccess.ui.FamilyMemberAccessPatientIdViewModel
import com.fenbevik.flagship.feature.familyaccess.ui.FamilyMemberAccessPhoneViewModel
import com.fenbevik.flagship.feature.familyaccess.ui.FamilyMemberAccessVerificationCodeViewModel
import com.fenbevik.flagship.feature.familyaccess.ui.FamilyMemberAccessVerificationViewModel
import com.fenbevik.flagship.feature.familyaccess.ui.navigation.FamilyAccessDestinationsImpl
import com.fenbevik.flagship.feature.familyaccess.ui.navigation.FamilyMemberNavigationViewModel
import com.fenbevik.flagship.coreverification.ui.navigation.AccountVerificationDestinations
import com.fenbevik.flagship.feature.verification.account.api.AccountVerificationApi
import com.fenbevik.flagship.feature.verification.account.api.RetrofitAccountVerificationApi
import com.fenbevik.flagship.feature.verification.account.io.AccountVerificationRepository
import com.fenbevik.flagship.feature.verification.account.io.AccountVerificationRepositoryImpl
import com.fenbevik.flagship.feature.verification.account.storage.AccountVerificationInMemoryStorage
import com.fenbevik.flagship.feature.verification.account.storage.AccountVerificationStorage
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationCodeViewModel
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationPhoneNumberViewModel
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationPreferredLocationViewModelv3
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationTypeViewModel
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationViewModel
import com.fenbevik.flagship.feature.verification.account.ui.navigation.AccountVerificationDestinationsImpl
import com.fenbevik.flagship.feature.verification.account.ui.navigation.AccountVerificationNavigationViewModel
import com.fenbevik.flagship.feature.verification.enhanced.api.EnhancedVerificationApi
import com.fenbevik.flagship.feature.verification.enhanced.api.RetrofitEnhancedVerificationApi
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepositoryImpl
import com.fenbevik.flagship.model.api.RetrofitWhatIsNewApi
import com.fenbevik.flagship.model.api.WhatIsNewApi
import com.fenbevik.flagship.system.repository.MyChartUrlRepository
import com.fenbevik.flagship.system.repository.MyChartUrlRepositoryImpl
import com.fenbevik.selfverification.pac.data.PacApi
import com.fenbevik.selfverification.pac.data.PacRepository
import com.fenbevik.selfverification.pac.data.PacRepositoryImpl
import com.fenbevik.selfverification.pac.data.RetrofitPacApi
import com.fenbevik.flagship.feature.login.ui.LoginViewModel
import com.fenbevik.flagship.feature.registration.ui.lifecycle.AcceptRegistrationViewModel
import com.fenbevik.flagship.feature.registration.ui.lifecycle.RegistrationNavigationViewModel
import com.fenbevik.flagship.feature.registration.ui.lifecycle.RegistrationViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * App-wide Koin module holding the view model, repository, API and service definitions.
 */
val globalModule: Module = module {
    // Inside the block, this is the resolving Scope and it is the caller's DefinitionParameters;
    // forwarding both keeps every lookup in the scope the request came from.
    viewModel { WebViewViewModelDefinition(this, it) }
    viewModel { PhreesiaWebViewModelProvider(this, it) }
    viewModel { TermsAndConditionsNavigationViewModelDefinition(this, it) }
    viewModel { FindCareEntryPointViewModelDefinition(this, it) }
    viewModel { FindCareEntryPointKeywordSearchViewModelDefinition(this, it) }
    viewModel { CareTeamAddViewModelDefinition(this, it) }
    viewModel { ReasonForVisitSheetViewModelDefinition(this, it) }
    viewModel { SortSheetViewModelDefinition(this, it) }
    viewModel { ECareNavigationViewModelDefinition(this, it) }
    viewModel { CareTeamNavigationViewModelDefinition(this, it) }
    viewModel { EmpiSelectionNavigationViewModelDefinition(this, it) }
    viewModel { AppointmentNavigationViewModelProvider(this, it) }
    viewModel { EmailVerificationNavigationViewModelProvider(this, it) }
    viewModel { FindCareFindDoctorNavigationViewModelFactory(this, it) }
    viewModel { CareHighlightsViewModelDefinition(this, it) }
    viewModel { TestsAndImagingNavigationViewModelFactory(this, it) }
    viewModel { ConnectHealthRecordsNavigationViewModelDefinition(this, it) }
    viewModel { MessagingComposeNavigationViewModelDefinition(this, it) }
    viewModel { MessagingConversationNavigationViewModelDefinition(this, it) }
    viewModel { MyHealthDataNavigationViewModelDefinition(this, it) }
    viewModel { LabsRadiologyNavigationViewModelDefinition(this, it) }
    viewModel { VisitsNavigationViewModelDefinition(this, it) }
    viewModel { PersonSelectionNavigationViewModelDefinition(this, it) }
    viewModel { ProfileNavigationViewModelDefinition(this, it) }
    viewModel { ScheduledVisitNavigationViewModelDefinition(this, it) }
    viewModel { FindDoctorTextSearchViewModelDefinition(this, it) }
    viewModel { FindDoctorMultiResultsViewModelDefinition(this, it) }
    viewModel { UrgentCareFacilityDetailViewModelDefinition(this, it) }
    viewModel { TestsAndImagingTwoUpViewModelDefinition(this, it) }
    viewModel { UrgentCareTwoupViewModelDefinition(this, it) }
    viewModel { AppointmentNotesViewModelDefinition(this, it) }
    viewModel { AppointmentConfirmationViewModelDefinition(this, it) }
    viewModel { ECareHomeLandingViewModelDefinition(this, it) }
    viewModel { ECareEndedViewModelDefinition(this, it) }
    viewModel { HealthDataHistoryViewModelFactory(this, it) }
    viewModel { EnhancedProfileNewPhoneNumberViewModelDefinition(this, it) }
    viewModel { EnhancedProfilePhoneConfirmationViewModelDefinition(this, it) }
    viewModel { EnhancedProfileVerifyCodeViewModelDefinition(this, it) }
    viewModel { EnhancedProfilePhoneSummaryViewModelDefinition(this, it) }
    viewModel { NotificationsViewModelDefinition(this, it) }
    viewModel { InsuranceViewModelDefinition(this, it) }
    viewModel { FindCareDoctorAboutRatingsReviewsViewModelDefinition(this, it) }
    viewModel { ScheduledVisitPermissionViewModelDefinition(this, it) }
    viewModel { ScheduledVisitEndViewModelDefinition(this, it) }
    viewModel { ECarePostVisitNavigationViewModelDefinition(this, it) }
    viewModel { ECareGuestJoinSplashViewModelFactory(this, it) }
    viewModel { ECareGuestVisitEndViewModelFactory(this, it) }
    viewModel { ECareGuestNavigationViewModelFactory(this, it) }
    viewModel { ECareGuestPostVisitNavigationViewModelFactory(this, it) }
    viewModel { ProfileIDVerificationProcessViewModelDefinition(this, it) }
    viewModel { EnhancedProfileUserSummaryViewModelDefinition(this, it) }
    viewModel { ChatMessagingViewModelDefinition(this, it) }
    viewModel { ChatMessageNavigationViewModelFactory(this, it) }
    viewModel { ChatMessagingFilesListViewModelFactory(this, it) }
    viewModel { CaOnboardingNavigationViewModelFactory(this, it) }
    viewModel { PreferredTimeSelectionViewModelFactory(this, it) }
    viewModel { HealthGoalsSelectionViewModelFactory(this, it) }
    viewModel { CaOnboardingConfirmationViewModelFactory(this, it) }
    viewModel { CaChatSurveyNavigationViewModelDefinition(this, it) }
    viewModel { CaChatSurveyViewModelDefinition(this, it) }
    viewModel { MessagingGuestSignInViewModelDefinition(this, it) }
    viewModel { MessagingConnectHealthRecordsViewModelDefinition(this, it) }
    viewModel { JournalListViewModelDefinition(this, it) }
    viewModel { AddJournalViewModelDefinition(this, it) }
    viewModel { ConnectHealthAppViewModelDefinition(this, it) }
    viewModel { CaOnboardingConnectHealthAppViewModelDefinition(this, it) }
    viewModel { PreserveGuestNavigationViewModelDefinition(this, it) }
    viewModel { PreserveGuestInformationViewModelDefinition(this, it) }
    viewModel { AppointmentRequestViewModelDefinition(this, it) }
    viewModel { AppointmentReviewViewModelDefinition(this, it) }
    viewModel { BillingHomeViewModelFactory(this, it) }
    viewModel { CareTeamPageViewModelDefinition(this, it) }
    viewModel { ChatMessagingCardViewModelDefinition(this, it) }
    viewModel { ConnectHealthRecordsViewModelDefinition(this, it) }
    viewModel { EmpiSelectionViewModelFactory(this, it) }
    viewModel { FamilyAccessViewModelDefinition(this, it) }
    viewModel { MainDrawerViewModelDefinition(this, it) }
    viewModel { MessagingInboxViewModelFactory(this, it) }
    viewModel { MyHealthViewModelDefinition(this, it) }
    viewModel { UrgentCareReviewAppointmentViewModelDefinition(this, it) }
    viewModel { AllergiesViewModelDefinition(this, it) }
    viewModel { AppointmentDetailViewModelDefinition(this, it) }
    viewModel { AppointmentGuestInformationViewModelDefinition(this, it) }
    viewModel { AvailabilitySheetViewModelDefinition(this, it) }
    viewModel { CareSummaryViewModelDefinition(this, it) }
    viewModel { ChangePasswordViewModelFactory(this, it) }
    viewModel { ConditionsViewModelDefinition(this, it) }
    viewModel { DevicesViewModelDefinition(this, it) }
    viewModel { EditProfilePhotoViewModelDefinition(this, it) }
    viewModel { EnhancedDeleteProfileViewModelFactory(this, it) }
    viewModel { EnhancedEditProfileFormViewModelDefinition(this, it) }
    viewModel { EnhancedEditProfileViewModelFactory(this, it) }
    viewModel { FindCareDoctorDetailInsurancesViewModelDefinition(this, it) }
    viewModel { FindCareDoctorDetailViewModelDefinition(this, it) }
    viewModel { FindCareDoctorHealthParkDetailViewModelDefinition(this, it) }
    viewModel { FindCareDoctorRatingsReviewsViewModelDefinition(this, it) }
    viewModel { FindCareEmergencyResultsViewModelDefinition(this, it) }
    viewModel { FindCareHomeViewModelDefinition(this, it) }
    viewModel { FindCareLocationSelectViewModelDefinition(this, it) }
    viewModel { FindCareNowNavigationViewModelFactory(this, it) }
    viewModel { FindCareUrgentVisitReasonsViewModelDefinition(this, it) }
    viewModel { FindDoctorOtherFiltersViewModelDefinition(this, it) }
    viewModel { FindDoctorSearchResultsViewModelDefinition(this, it) }
    viewModel { FindDoctorVisitReasonViewModelDefinition(this, it) }
    viewModel { FindUrgentCareSearchResultsViewModelDefinition(this, it) }
    viewModel { GetCareViewModelFactory(this, it) }
    viewModel { HealthDataViewModelFactory(this, it) }
    viewModel { HealthFeedViewModelDefinition(this, it) }
    viewModel { HealthTrackingDataViewModelDefinition(this, it) }
    viewModel { HomeViewModelDefinition(this, it) }
    viewModel { ImmunizationsViewModelDefinition(this, it) }
    viewModel { LabsRadiologyDetailViewModelDefinition(this, it) }
    viewModel { LabsRadiologyScannedViewModelFactory(this, it) }
    viewModel { LabsRadiologyViewModelDefinition(this, it) }
    viewModel { LabsResultsDetailViewModelDefinition(this, it) }
    viewModel { MammogramQuestionnaireViewModelDefinition(this, it) }
    viewModel { MedicationsViewModelDefinition(this, it) }
    viewModel { MessagingComposeViewModelFactory(this, it) }
    viewModel { MessagingContainerViewModelDefinition(this, it) }
    viewModel { MessagingConversationViewModelFactory(this, it) }
    viewModel { MessagingStartViewModelFactory(this, it) }
    viewModel { NotificationPreferencesViewModelDefinition(this, it) }
    viewModel { PCPSelectionViewModelFactory(this, it) }
    viewModel { ProceduresViewModelDefinition(this, it) }
    viewModel { ProfileViewModelFactory(this, it) }
    viewModel { ProviderMessagingViewModelFactory(this, it) }
    viewModel { SecurityPrivacyViewModelFactory(this, it) }
    viewModel { SocialHistoryViewModelDefinition(this, it) }
    viewModel { TermsAndConditionsViewModelDefinition(this, it) }
    viewModel { TestsAndImagingLocationSelectViewModelDefinition(this, it) }
    viewModel { UrgentCareGuestInformationViewModelDefinition(this, it) }
    viewModel { UrgentCareHomeViewModelDefinition(this, it) }
    viewModel { VisitsViewModelDefinition(this, it) }
    viewModel { WelcomeScreenViewModelFactory(this, it) }
    single { CoreDestinationsDefinition(this, it) }
    single { ConsumerApiDefinition(this, it) }
    single { ECareApiDefinition(this, it) }
    single { ScheduleApiDefinition(this, it) }
    single { MyChartUrlApiDefinition(this, it) }
    single { ProviderSearchApiDefinition(this, it) }
    single { NotificationPreferencesApiDefinition(this, it) }
    single { SalesForceApiDefinition(this, it) }
    single { CentraCareApiDefinition(this, it) }
    single { BookingApiDefinition(this, it) }
    single { AvailabilityApiDefinition(this, it) }
    single { PresetApiDefinition(this, it) }
    single { ChatMessageApiDefinition(this, it) }
    single { CaOnboardingApiDefinition(this, it) }
    single { NotificationsApiDefinition(this, it) }
    single { PrivacyApiDefinition(this, it) }
    single { BillingApiDefinition(this, it) }
    single { ChatSurveyApiDefinition(this, it) }
    single { NotificationPreferencesRepositoryDefinition(this, it) }
    single { NotificationsRepositoryDefinition(this, it) }
    single { CaOnboardingRepositoryDefinition(this, it) }
    single { ChatMessageRepositoryDefinition(this, it) }
    single { SseSignallingRepositoryDefinition(this, it) }
    single { SearchRepositoryDefinition(this, it) }
    single { AvailabilityRepositoryDefinition(this, it) }
    single { BookingRepositoryDefinition(this, it) }
    single { ChatSurveyRepositoryDefinition(this, it) }
    single { TwilioClientDefinition(this, it) }
    single { InMemoryStorageDefinition(this, it) }
    single { PersistentStorageDefinition(this, it) }
    single { LocalStorageDefinition(this, it) }
    single { LocationServiceDefinition(this, it) }
    single { PhreesiaApiFactory(this, it) }
    single { NoticesApiFactory(this, it) }
    single { NoticesEngineRepositoryFactory(this, it) }
    single { SplashDestinationsFactory(this, it) }
    single { UserProfileRepositoryFactory(this, it) }
    single { UserProfileApiFactory(this, it) }
    single { HomeDestinationsFactory(this, it) }
    single { CareTeamStorageFactory(this, it) }
    single { CareTeamApiFactory(this, it) }
    single { CareTeamRepositoryFactory(this, it) }
    single { CareTeamDestinationsFactory(this, it) }
    single { HealthRecordsApiDefinition(this, it) }
    single { HealthRecordsDestinationsDefinition(this, it) }
    single { HealthJournalApiDefinition(this, it) }
    single { HealthJournalRepositoryDefinition(this, it) }
    single { SseSignalDefinition(this, it) }
    single { SseConnectionDefinition(this, it) }
    single { BillingRepositoryDefinition(this, it) }
    single { BillingDestinationsDefinition(this, it) }
    single { PhreesiaRepositoryDefinition(this, it) }
    single { CaOnboardingDestinationsDefinition(this, it) }
    single { CareAdvocateMessageDestinationsDefinition(this, it) }
    single { FindCareDestinationsDefinition(this, it) }
    single { MyHealthDestinationsDefinition(this, it) }
    single { EcareDestinationsFactory(this, it) }
    single { MessagingDestinationsFactory(this, it) }
    single { ProfileDestinationsFactory(this, it) }
    single { GoogleFitConnectionManagerFactory(this, it) }
    single { GoogleFitApiFactory(this, it) }
    single { GoogleFitRepositoryFactory(this, it) }
    single { ChatSurveyDestinationsFactory(this, it) }
    single { EpicNotifierFactory(this, it) }
    single { EpicNotificationPreferencesFactory(this, it) }
    single { FeatureFlexingApiFactory(this, it) }
    single { FeatureFlexingRepositoryFactory(this, it) }
    single { FetchEpicFeaturesUseCaseFactory(this, it) }
    single { FetchIsEpicUseCaseFactory(this, it) }
    single { HealthRecordsRepositoryDefinition(this, it) }
    single { ProviderMessageRepositoryDefinition(this, it) }
    single { SchedulingRepositoryDefinition(this, it) }

    viewModel { SplashViewModelDefinition(this, it) }
    viewModel { AccountVerificationSelectPhoneNumberViewModelDefinition(this, it) }
    viewModel { PacVerifyCodeViewModelFactory(this, it) }
    single { ConfiguratorDefinition(this, it) }
    single { AuthenticationCallbackFactory(this, it) }
    single { InactivityDetectorProvider(this, it) }
    viewModel { AddECareGuestViewModelDefinition(this, it) }
    viewModel { ECareConnectedNewMinorViewModelDefinition(this, it) }
    viewModel { ECareConnectedPersonSelectionViewModelDefinition(this, it) }
    viewModel { ECareDisconnectedSelfConnectedMinorViewModelDefinition(this, it) }
    viewModel { ECareDisconnectedSelfNewMinorViewModelFactory(this, it) }
    viewModel { ECareFirstAvailableSearchViewModelFactory(this, it) }
    viewModel { ECareGuestJoinVisitViewModelFactory(this, it) }
    viewModel { ECareHealthSummaryViewModelFactory(this, it) }
    viewModel { ECareInsuranceViewModelFactory(this, it) }
    viewModel { ECareIntroAmWellViewModelDefinition(this, it) }
    viewModel { ECareIntroViewModelDefinition(this, it) }
    viewModel { ECareOnDemandPostVisitViewModelFactory(this, it) }
    viewModel { ECarePaymentViewModelFactory(this, it) }
    viewModel { ECarePersonSelfDisconnectedViewModelDefinition(this, it) }
    viewModel { ECareSecureMessageContentViewModelDefinition(this, it) }
    viewModel { ECareSecureMessageNewViewModelDefinition(this, it) }
    viewModel { ECareSecureMessageReplyViewModelDefinition(this, it) }
    viewModel { ECareWaitRoomViewModelDefinition(this, it) }
    viewModel { HomeNavigationViewModelDefinition(this, it) }
    viewModel { InboxMessageContentViewModelDefinition(this, it) }
    viewModel { NewAmwellMessageViewModelFactory(this, it) }
    viewModel { NewMessagesViewModelFactory(this, it) }
    viewModel { PersonSelectionViewModelDefinition(this, it) }
    viewModel { ReplyAmwellMessageViewModelFactory(this, it) }
    viewModel { ScheduledVisitConsentViewModelDefinition(this, it) }
    viewModel { ScheduledVisitViewModelDefinition(this, it) }
    single { AwsdkProvider(this, it) }
    single { AuthenticationServiceProvider(this, it) }
    single { ConsumerServiceProvider(this, it) }
    single { PaymentServiceProvider(this, it) }
    single { PharmacyServiceProvider(this, it) }
    single { PracticeProvidersServiceProvider(this, it) }
    single { SecureMessageServiceProvider(this, it) }
    single { SubscriptionServiceProvider(this, it) }
    single { VisitServiceProvider(this, it) }
    single { ECareRepositoryProvider(this, it) }

    // Types the definitions ask for that no definition builds (the core types come from
    // coreApiModule and coreModule).
    single<MyChartUrlRepository> { MyChartUrlRepositoryImpl(get()) }
    single<PresetRepository> { PresetRepositoryImpl(androidContext()) }
    single { FeatureFlagUtility(get()) }
    single<IdentityApi> { RetrofitIdentityApi(Config.defaultConfig(get()), get(named("auth_executor"))) }
    single<IdentityRepository> { IdentityRepositoryImpl(get(), get()) }
    single<MfaApi> { RetrofitMfaApi(Config.defaultConfig(get()), get(named("auth_executor"))) }
    single<MfaRepository> { MfaRepositoryImpl(get()) }
    single<EnhancedVerificationApi> { RetrofitEnhancedVerificationApi(Config.defaultConfig(get()), get(named("auth_executor"))) }
    single<EnhancedVerificationRepository> { EnhancedVerificationRepositoryImpl(get()) }
    single<PacApi> { RetrofitPacApi(Config.defaultConfig(get()), get(named("auth_executor"))) }
    single<PacRepository> { PacRepositoryImpl(get()) }
    single<WhatIsNewApi> { RetrofitWhatIsNewApi(Config.defaultConfig(get()), get(named("auth_executor"))) }
    single<FamilyAccessApi> { RetrofitFamilyAccessApi(Config.defaultConfig(get()), get(named("auth_executor"))) }
    single<FamilyAccessStorage> { FamilyAccessInMemoryStorage(get()) }
    single<DebugStorage> { DebugStorageImpl() }
    single<FamilyAccessRepository> { FamilyAccessRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) }

    // Post-login (the host's view model, shared by its screens).
    viewModel { PostLoginViewModel(get(), get(), get(), get(), androidContext(), get()) }

    // Family access: the add-a-family-member flow's destinations, host and screens.
    single<FamilyAccessDestinations> { FamilyAccessDestinationsImpl() }
    viewModel { FamilyMemberNavigationViewModel(get(), get(), get(), get()) }
    viewModel { FamilyMemberAccessVerificationViewModel(androidApplication(), get(), get(), get()) }
    viewModel { FamilyMemberAccessPhoneViewModel(get(), get(), get()) }
    viewModel { FamilyMemberAccessVerificationCodeViewModel(androidApplication(), get(), get(), get()) }
    viewModel { FamilyMemberAccessPatientIdViewModel(androidApplication(), get(), get(), get()) }
    viewModel { FamilyMemberAccessConfirmationViewModel(get(), get()) }
    // Messages tab: the image loader the message lists share.
    single { ImageLoader() }
    // Splash routing, login and registration.
    viewModel { LoginViewModel(get(), get(), get()) }
    viewModel { RegistrationNavigationViewModel(get(), get(), get()) }
    viewModel { RegistrationViewModel(get(), get(), get(), get()) }
    viewModel { AcceptRegistrationViewModel(androidApplication(), get(), get(), get()) }
    // Portal sign-in (the portal library's login API)
    single<com.fenbevik.flagship.system.authentication.EpicAuthentication> { com.fenbevik.flagship.system.authentication.EpicAuthenticationImpl() }

    // Account verification: the flow's destinations, API, storage, repository, host and screens.
    single<AccountVerificationDestinations> { AccountVerificationDestinationsImpl() }
    single<AccountVerificationApi> { RetrofitAccountVerificationApi(Config.defaultConfig(get()), get(named("auth_executor"))) }
    single<AccountVerificationStorage> { AccountVerificationInMemoryStorage(get()) }
    single<AccountVerificationRepository> { AccountVerificationRepositoryImpl(get(), get(), get(), get()) }
    viewModel { AccountVerificationNavigationViewModel(get(), get(), get(), get(), get()) }
    viewModel { AccountVerificationTypeViewModel(get(), get(), get(), get()) }
    viewModel { AccountVerificationViewModel(androidApplication(), get(), get(), get(), get(), get()) }
    viewModel { AccountVerificationPhoneNumberViewModel(get(), get(), get()) }
    viewModel { AccountVerificationCodeViewModel(androidApplication(), get(), get(), get(), get(), get()) }
    viewModel { AccountVerificationPreferredLocationViewModelv3(get(), get(), get(), get()) }
}
