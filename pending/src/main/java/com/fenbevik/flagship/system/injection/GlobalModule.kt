/*
 * Tells the Koin container how to build each screen ViewModel and each shared service, API client,
 * repository and destinations holder. ViewModels use viewModel, so every ViewModelStoreOwner that
 * asks gets its own instance. Everything else uses single, so one instance is made on first
 * request and then shared. Construction flows by type: a ViewModel's get() calls pull
 * repositories, repositories pull API objects, and most API objects are read off the one
 * Configurator single. Definitions that call androidContext() fail on first use unless the Android
 * context was given to Koin at startup, and screens that read route arguments take a
 * SavedStateHandle the caller must pass.
 */
package com.fenbevik.flagship.system.injection

import androidx.lifecycle.SavedStateHandle
import com.fenbevik.flagship.core.config.Configurator
import com.fenbevik.flagship.core.model.auth.AuthenticationCallback
import com.fenbevik.flagship.coreapi.preset.PresetApi
import com.fenbevik.flagship.coreui.navigation.destinations.CoreDestinations
import com.fenbevik.flagship.coreui.navigation.destinations.HomeDestinations
import com.fenbevik.flagship.coreui.navigation.destinations.SplashDestinations
import com.fenbevik.flagship.coreui.utils.interaction.InactivityDetector
import com.fenbevik.flagship.coreverification.ui.AccountVerificationSelectPhoneNumberViewModel
import com.fenbevik.flagship.model.api.ChatSurveyApi
import com.fenbevik.flagship.ChatSurveyRepository
import com.fenbevik.flagship.feature.location.LocationService
import com.fenbevik.flagship.model.AvailabilityRepository
import com.fenbevik.flagship.model.BookingRepository
import com.fenbevik.flagship.model.PhreesiaRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.SearchRepository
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
import com.fenbevik.flagship.model.billing.BillingRepository
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.model.costeam.NoticesEngineRepository
import com.fenbevik.flagship.model.costeam.NotificationPreferencesRepository
import com.fenbevik.flagship.model.ecare.AuthenticationService
import com.fenbevik.flagship.model.ecare.ConsumerService
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.model.ecare.PaymentService
import com.fenbevik.flagship.model.ecare.PharmacyService
import com.fenbevik.flagship.model.ecare.PracticeProvidersService
import com.fenbevik.flagship.model.ecare.SecureMessageService
import com.fenbevik.flagship.model.ecare.SubscriptionService
import com.fenbevik.flagship.model.ecare.TwilioClient
import com.fenbevik.flagship.model.ecare.VisitService
import com.fenbevik.flagship.model.googlefit.GoogleFitConnectionManager
import com.fenbevik.flagship.model.googlefit.GoogleFitRepository
import com.fenbevik.flagship.model.healthjournal.HealthJournalRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.model.notifications.NotificationsRepository
import com.fenbevik.flagship.model.providermessage.ProviderMessageRepository
import com.fenbevik.flagship.model.ssesignalling.SseSignallingRepository
import com.fenbevik.flagship.model.storage.CareTeamStorage
import com.fenbevik.flagship.model.storage.InMemoryStorage
import com.fenbevik.flagship.model.storage.LocalStorage
import com.fenbevik.flagship.model.storage.PersistentStorage
import com.fenbevik.flagship.model.userprofile.FeatureFlexingRepository
import com.fenbevik.flagship.model.userprofile.UserProfileRepository
import com.fenbevik.flagship.model.userprofile.usecases.FetchEpicFeaturesUseCase
import com.fenbevik.flagship.model.userprofile.usecases.FetchIsEpicUseCase
import com.fenbevik.flagship.system.notification.EpicNotificationPreferences
import com.fenbevik.flagship.system.notification.EpicNotifier
import com.fenbevik.flagship.system.serversideevent.SseConnection
import com.fenbevik.flagship.system.serversideevent.SseSignal
import com.fenbevik.flagship.ui.billing.BillingHomeViewModel
import com.fenbevik.flagship.ui.billing.empiselection.EmpiSelectionViewModel
import com.fenbevik.flagship.ui.cachatsurvey.CaChatSurveyViewModel
import com.fenbevik.flagship.ui.camessaging.ChatMessagingCardViewModel
import com.fenbevik.flagship.ui.camessaging.chat.ChatMessagingViewModel
import com.fenbevik.flagship.ui.camessaging.files.ChatMessagingFilesListViewModel
import com.fenbevik.flagship.ui.camessaging.newmessaging.NewMessagesViewModel
import com.fenbevik.flagship.ui.camessaging.newmessaging.connecthealthtrecords.MessagingConnectHealthRecordsViewModel
import com.fenbevik.flagship.ui.camessaging.newmessaging.guestsignin.MessagingGuestSignInViewModel
import com.fenbevik.flagship.ui.camessaging.providermessaging.ProviderMessagingViewModel
import com.fenbevik.flagship.ui.camessaging.start.MessagingContainerViewModel
import com.fenbevik.flagship.ui.caonboarding.confirmation.CaOnboardingConfirmationViewModel
import com.fenbevik.flagship.ui.caonboarding.connecthealthapp.CaOnboardingConnectHealthAppViewModel
import com.fenbevik.flagship.ui.caonboarding.healthgoals.HealthGoalsSelectionViewModel
import com.fenbevik.flagship.ui.caonboarding.pcpselection.PCPSelectionViewModel
import com.fenbevik.flagship.ui.caonboarding.preferredtimeselection.PreferredTimeSelectionViewModel
import com.fenbevik.flagship.ui.caonboarding.welcome.WelcomeScreenViewModel
import com.fenbevik.flagship.ui.careteam.AvailabilitySheetViewModel
import com.fenbevik.flagship.ui.careteam.CareTeamAddViewModel
import com.fenbevik.flagship.ui.careteam.CareTeamPageViewModel
import com.fenbevik.flagship.ui.careteam.ReasonForVisitSheetViewModel
import com.fenbevik.flagship.ui.common.navigation.WebViewViewModel
import com.fenbevik.flagship.ui.common.navigation.phreesia.PhreesiaWebViewModel
import com.fenbevik.flagship.ui.ecare.AddECareGuestViewModel
import com.fenbevik.flagship.ui.ecare.ECareEndedViewModel
import com.fenbevik.flagship.ui.ecare.ECareHomeLandingViewModel
import com.fenbevik.flagship.ui.ecare.ECareIntroAmWellViewModel
import com.fenbevik.flagship.ui.ecare.ECareIntroViewModel
import com.fenbevik.flagship.ui.ecare.ecarevisit.ECareFirstAvailableSearchViewModel
import com.fenbevik.flagship.ui.ecare.ecarevisit.ECareWaitRoomViewModel
import com.fenbevik.flagship.ui.ecare.ecarevisit.personselection.ECareConnectedNewMinorViewModel
import com.fenbevik.flagship.ui.ecare.ecarevisit.personselection.ECareConnectedPersonSelectionViewModel
import com.fenbevik.flagship.ui.ecare.ecarevisit.personselection.emrdisconnected.ECareDisconnectedSelfConnectedMinorViewModel
import com.fenbevik.flagship.ui.ecare.ecarevisit.personselection.emrdisconnected.ECareDisconnectedSelfNewMinorViewModel
import com.fenbevik.flagship.ui.ecare.ecarevisit.personselection.emrdisconnected.ECarePersonSelfDisconnectedViewModel
import com.fenbevik.flagship.ui.ecare.ecarevisit.postvisit.ECareOnDemandPostVisitViewModel
import com.fenbevik.flagship.ui.ecare.guest.ECareGuestJoinSplashViewModel
import com.fenbevik.flagship.ui.ecare.guest.ECareGuestJoinVisitViewModel
import com.fenbevik.flagship.ui.ecare.guest.ECareGuestVisitEndViewModel
import com.fenbevik.flagship.ui.ecare.healthsummary.ECareHealthSummaryViewModel
import com.fenbevik.flagship.ui.ecare.inbox.InboxMessageContentViewModel
import com.fenbevik.flagship.ui.ecare.inbox.NewAmwellMessageViewModel
import com.fenbevik.flagship.ui.ecare.inbox.ReplyAmwellMessageViewModel
import com.fenbevik.flagship.ui.ecare.insurance.ECareInsuranceViewModel
import com.fenbevik.flagship.ui.ecare.payment.ECarePaymentViewModel
import com.fenbevik.flagship.ui.ecare.scheduled.ScheduledVisitConsentViewModel
import com.fenbevik.flagship.ui.ecare.scheduled.ScheduledVisitEndViewModel
import com.fenbevik.flagship.ui.ecare.scheduled.ScheduledVisitPermissionViewModel
import com.fenbevik.flagship.ui.ecare.scheduled.ScheduledVisitViewModel
import com.fenbevik.flagship.ui.ecare.securemessage.ECareSecureMessageContentViewModel
import com.fenbevik.flagship.ui.ecare.securemessage.ECareSecureMessageNewViewModel
import com.fenbevik.flagship.ui.ecare.securemessage.ECareSecureMessageReplyViewModel
import com.fenbevik.flagship.ui.findcare.FindCareHomeViewModel
import com.fenbevik.flagship.ui.findcare.doctor.CareHighlightsViewModel
import com.fenbevik.flagship.ui.findcare.doctor.FindCareDoctorDetailInsurancesViewModel
import com.fenbevik.flagship.ui.findcare.doctor.FindCareDoctorDetailViewModel
import com.fenbevik.flagship.ui.findcare.doctor.FindCareDoctorHealthParkDetailViewModel
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentConfirmationViewModel
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentDetailViewModel
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentGuestInformationViewModel
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentNotesViewModel
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentRequestViewModel
import com.fenbevik.flagship.ui.findcare.doctor.appointment.AppointmentReviewViewModel
import com.fenbevik.flagship.ui.findcare.doctor.appointment.PreserveGuestInformationViewModel
import com.fenbevik.flagship.ui.findcare.doctor.reviews.FindCareDoctorAboutRatingsReviewsViewModel
import com.fenbevik.flagship.ui.findcare.doctor.reviews.FindCareDoctorRatingsReviewsViewModel
import com.fenbevik.flagship.ui.findcare.doctor.search.FindDoctorTextSearchViewModel
import com.fenbevik.flagship.ui.findcare.doctor.search.FindDoctorVisitReasonViewModel
import com.fenbevik.flagship.ui.findcare.doctor.search.results.FindDoctorMultiResultsViewModel
import com.fenbevik.flagship.ui.findcare.doctor.search.results.FindDoctorOtherFiltersViewModel
import com.fenbevik.flagship.ui.findcare.doctor.search.results.FindDoctorSearchResultsViewModel
import com.fenbevik.flagship.ui.findcare.doctor.search.results.SortSheetViewModel
import com.fenbevik.flagship.ui.findcare.emergency.FindCareEmergencyResultsViewModel
import com.fenbevik.flagship.ui.findcare.entrypoint.FindCareEntryPointViewModel
import com.fenbevik.flagship.ui.findcare.entrypoint.search.FindCareEntryPointKeywordSearchViewModel
import com.fenbevik.flagship.ui.findcare.locationselect.FindCareLocationSelectViewModel
import com.fenbevik.flagship.ui.findcare.testsandimaging.locationselect.TestsAndImagingLocationSelectViewModel
import com.fenbevik.flagship.ui.findcare.testsandimaging.mammogramquestionnaire.MammogramQuestionnaireViewModel
import com.fenbevik.flagship.ui.findcare.testsandimaging.twoup.TestsAndImagingTwoUpViewModel
import com.fenbevik.flagship.ui.findcare.urgent.UrgentCareFacilityDetailViewModel
import com.fenbevik.flagship.ui.findcare.urgent.UrgentCareHomeViewModel
import com.fenbevik.flagship.ui.findcare.urgent.appointment.UrgentCareGuestInformationViewModel
import com.fenbevik.flagship.ui.findcare.urgent.appointment.UrgentCareReviewAppointmentViewModel
import com.fenbevik.flagship.ui.findcare.urgent.search.FindCareUrgentVisitReasonsViewModel
import com.fenbevik.flagship.ui.findcare.urgent.search.results.FindUrgentCareSearchResultsViewModel
import com.fenbevik.flagship.ui.findcare.urgent.twoup.UrgentCareTwoupViewModel
import com.fenbevik.flagship.ui.healthrecords.ConnectHealthRecordsViewModel
import com.fenbevik.flagship.ui.home.HealthFeedViewModel
import com.fenbevik.flagship.ui.home.HomeViewModel
import com.fenbevik.flagship.ui.home.caredrawer.GetCareViewModel
import com.fenbevik.flagship.ui.messaging.MessagingComposeViewModel
import com.fenbevik.flagship.ui.messaging.MessagingConversationViewModel
import com.fenbevik.flagship.ui.messaging.MessagingInboxViewModel
import com.fenbevik.flagship.ui.messaging.MessagingStartViewModel
import com.fenbevik.flagship.ui.myhealth.CareSummaryViewModel
import com.fenbevik.flagship.ui.myhealth.MyHealthViewModel
import com.fenbevik.flagship.ui.myhealth.allergies.AllergiesViewModel
import com.fenbevik.flagship.ui.myhealth.conditions.ConditionsViewModel
import com.fenbevik.flagship.ui.myhealth.data.HealthDataHistoryViewModel
import com.fenbevik.flagship.ui.myhealth.data.HealthDataViewModel
import com.fenbevik.flagship.ui.myhealth.devices.DevicesViewModel
import com.fenbevik.flagship.ui.myhealth.healthtracking.ConnectHealthAppViewModel
import com.fenbevik.flagship.ui.myhealth.healthtracking.HealthTrackingDataViewModel
import com.fenbevik.flagship.ui.myhealth.immunizations.ImmunizationsViewModel
import com.fenbevik.flagship.ui.myhealth.journal.AddJournalViewModel
import com.fenbevik.flagship.ui.myhealth.journal.JournalListViewModel
import com.fenbevik.flagship.ui.myhealth.labsradiology.LabsRadiologyDetailViewModel
import com.fenbevik.flagship.ui.myhealth.labsradiology.LabsRadiologyScannedViewModel
import com.fenbevik.flagship.ui.myhealth.labsradiology.LabsRadiologyViewModel
import com.fenbevik.flagship.ui.myhealth.labsradiology.LabsResultsDetailViewModel
import com.fenbevik.flagship.ui.myhealth.medications.MedicationsViewModel
import com.fenbevik.flagship.ui.myhealth.procedures.ProceduresViewModel
import com.fenbevik.flagship.ui.myhealth.socialhistory.SocialHistoryViewModel
import com.fenbevik.flagship.ui.myhealth.visits.VisitsViewModel
import com.fenbevik.flagship.ui.navigation.appointment.AppointmentNavigationViewModel
import com.fenbevik.flagship.ui.navigation.billing.BillingDestinations
import com.fenbevik.flagship.ui.navigation.billing.empiselection.EmpiSelectionNavigationViewModel
import com.fenbevik.flagship.ui.navigation.cachatsurvey.CaChatSurveyNavigationViewModel
import com.fenbevik.flagship.ui.navigation.cachatsurvey.ChatSurveyDestinations
import com.fenbevik.flagship.ui.navigation.camessage.CareAdvocateMessageDestinations
import com.fenbevik.flagship.ui.navigation.camessage.ChatMessageNavigationViewModel
import com.fenbevik.flagship.ui.navigation.caonboarding.CaOnboardingDestinations
import com.fenbevik.flagship.ui.navigation.caonboarding.CaOnboardingNavigationViewModel
import com.fenbevik.flagship.ui.navigation.careteam.CareTeamDestinations
import com.fenbevik.flagship.ui.navigation.careteam.CareTeamNavigationViewModel
import com.fenbevik.flagship.ui.navigation.ecare.ECareGuestNavigationViewModel
import com.fenbevik.flagship.ui.navigation.ecare.ECareNavigationViewModel
import com.fenbevik.flagship.ui.navigation.ecare.EcareDestinations
import com.fenbevik.flagship.ui.navigation.ecare.twilio.ScheduledVisitNavigationViewModel
import com.fenbevik.flagship.ui.navigation.ecarepostvisit.ECareGuestPostVisitNavigationViewModel
import com.fenbevik.flagship.ui.navigation.ecarepostvisit.ECarePostVisitNavigationViewModel
import com.fenbevik.flagship.ui.navigation.emailverification.EmailVerificationNavigationViewModel
import com.fenbevik.flagship.ui.navigation.findcare.FindCareDestinations
import com.fenbevik.flagship.ui.navigation.findcare.FindCareFindDoctorNavigationViewModel
import com.fenbevik.flagship.ui.navigation.findcare.FindCareNowNavigationViewModel
import com.fenbevik.flagship.ui.navigation.healthrecords.ConnectHealthRecordsNavigationViewModel
import com.fenbevik.flagship.ui.navigation.healthrecords.HealthRecordsDestinations
import com.fenbevik.flagship.ui.navigation.messaging.MessagingComposeNavigationViewModel
import com.fenbevik.flagship.ui.navigation.messaging.MessagingConversationNavigationViewModel
import com.fenbevik.flagship.ui.navigation.messaging.MessagingDestinations
import com.fenbevik.flagship.ui.navigation.myhealth.MyHealthDestinations
import com.fenbevik.flagship.ui.navigation.myhealth.data.MyHealthDataNavigationViewModel
import com.fenbevik.flagship.ui.navigation.myhealth.labsradiology.LabsRadiologyNavigationViewModel
import com.fenbevik.flagship.ui.navigation.myhealth.visits.VisitsNavigationViewModel
import com.fenbevik.flagship.ui.navigation.personselection.PersonSelectionNavigationViewModel
import com.fenbevik.flagship.ui.navigation.preserveguest.PreserveGuestNavigationViewModel
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationViewModel
import com.fenbevik.flagship.ui.navigation.private_.drawer.MainDrawerViewModel
import com.fenbevik.flagship.ui.navigation.profile.ProfileDestinations
import com.fenbevik.flagship.ui.navigation.profile.ProfileNavigationViewModel
import com.fenbevik.flagship.ui.navigation.termsandconditions.TermsAndConditionsNavigationViewModel
import com.fenbevik.flagship.ui.navigation.testsAndImaging.TestsAndImagingNavigationViewModel
import com.fenbevik.flagship.ui.personselection.PersonSelectionViewModel
import com.fenbevik.flagship.ui.profile.ProfileViewModel
import com.fenbevik.flagship.ui.profile.changepassword.ChangePasswordViewModel
import com.fenbevik.flagship.ui.profile.enhanced.EnhancedProfileUserSummaryViewModel
import com.fenbevik.flagship.ui.profile.enhanced.EnhancedProfileVerifyCodeViewModel
import com.fenbevik.flagship.ui.profile.enhanced.edit.EnhancedDeleteProfileViewModel
import com.fenbevik.flagship.ui.profile.enhanced.edit.EnhancedEditProfileFormViewModel
import com.fenbevik.flagship.ui.profile.enhanced.edit.EnhancedEditProfileViewModel
import com.fenbevik.flagship.ui.profile.enhanced.phone.EnhancedProfileNewPhoneNumberViewModel
import com.fenbevik.flagship.ui.profile.enhanced.phone.EnhancedProfilePhoneConfirmationViewModel
import com.fenbevik.flagship.ui.profile.enhanced.phone.EnhancedProfilePhoneSummaryViewModel
import com.fenbevik.flagship.ui.profile.enhanced.photo.EditProfilePhotoViewModel
import com.fenbevik.flagship.ui.profile.enhanced.verification.ProfileIDVerificationProcessViewModel
import com.fenbevik.flagship.ui.profile.familyaccess.FamilyAccessViewModel
import com.fenbevik.flagship.ui.profile.insurance.InsuranceViewModel
import com.fenbevik.flagship.ui.profile.notifications.NotificationsViewModel
import com.fenbevik.flagship.ui.profile.notifications.preferences.NotificationPreferencesViewModel
import com.fenbevik.flagship.ui.profile.securityprivacy.SecurityPrivacyViewModel
import com.fenbevik.flagship.ui.splash.SplashViewModel
import com.fenbevik.flagship.ui.termsandconditions.TermsAndConditionsViewModel
import com.fenbevik.selfverification.pac.ui.PacVerifyCodeViewModel
import com.americanwell.sdk.AWSDK
import com.americanwell.sdk.AWSDKFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * This is a function literal with Module as its receiver, so it builds nothing by itself. Applying
 * it to a Module only records definitions, and Koin runs each definition lazily when its type is
 * first requested. That is why order inside the block does not matter, and the ViewModels here can
 * use singles declared further down. Each type is registered once; a second definition of the same
 * type would clash when the module loads unless overriding is allowed. AuthenticationService needs
 * an AuthenticationCallback at construction, but the callback only looks up AuthenticationService
 * when it is invoked, so building either one does not loop.
 */
val globalModule: Module.() -> Unit = {
    viewModel {
        // A plain viewModel definition: Koin creates a new WebViewViewModel for each owner that
        // requests one, and the Android ViewModelStore keeps it across configuration changes until
        // that owner is cleared. The lone get() is resolved by the type of the constructor
        // parameter, so that type needs a registration in a loaded module. If it has none, the
        // failure shows up when the screen asks for its ViewModel, not when the app starts,
        // because nothing here is checked eagerly.
        WebViewViewModel(get())
    }

    viewModel {
        // Each of the three get() calls infers its type from the constructor position it fills.
        // Reordering constructor parameters of different types needs no edit here, but adding or
        // removing one does. The compiler checks that the count and slots line up, but not whether
        // each inferred type is registered anywhere; that is only found out when this block runs.
        PhreesiaWebViewModel(get(),get(),get())
    }

    viewModel {
        // The explicit type argument makes Koin look up the SplashDestinations registration
        // directly rather than inferring it from the constructor. That registration is a single
        // built from one dependency. For example, if the splash screen is created, destroyed and
        // created again, the first request builds SplashDestinations and the second reuses the
        // same object, so anything it holds outlives each SplashViewModel.
        SplashViewModel(get<SplashDestinations>())
    }

    viewModel {
        // No SavedStateHandle is destructured here, so this ViewModel gets no route arguments
        // through Koin. It is resolved with a plain lookup, and any parameters a caller passes are
        // never read by this block.
        TermsAndConditionsNavigationViewModel(get())
    }

    viewModel {
        // This is a different registration from HomeViewModel below, which takes a
        // SavedStateHandle. A screen that holds both gets two separate objects. Koin gives them
        // nothing in common except the singles they each inject.
        HomeNavigationViewModel(get())
    }

    viewModel {
        // The three get() calls run when the drawer's ViewModel is first created for an owner. A
        // single that has not been built yet is constructed at that moment, along with whatever it
        // pulls in: a repository, then the API object it needs, then the Configurator behind that.
        // As a result the first request can cost more than later ones, which reuse the cached
        // singles.
        MainDrawerViewModel(get(), get(), get())
    }

    viewModel {
        // FindCareEntryPointViewModel and the keyword-search ViewModel registered next are
        // independent definitions, so each screen gets its own instance. Koin itself gives them no
        // shared object beyond the singles they both inject.
        FindCareEntryPointViewModel(
            get()
        )
    }

    viewModel {
        // If either of these get() calls cannot be satisfied, Koin throws while running this
        // definition. The keyword-search screen then fails as soon as it asks for its ViewModel,
        // even though the entry-point screen above, with its own single dependency, still
        // resolves.
        FindCareEntryPointKeywordSearchViewModel(get(), get())
    }

    viewModel {
        // Two injected dependencies and no definition parameters, so the caller passes no
        // parametersOf. Requesting it again from the same owner returns the stored instance rather
        // than running this block a second time.
        GetCareViewModel(get(), get())
    }

    viewModel {
        // Whatever singles resolve here are the very instances other ViewModels get for the same
        // types. Changes made through them are therefore seen across screens, while the ViewModel
        // itself stays per owner.
        CareTeamAddViewModel(get(), get())
    }

    viewModel {
        // Takes no constructor arguments, so this block needs nothing from the container. The two
        // definitions that follow are the first to destructure a SavedStateHandle. In them the
        // handle comes from the caller's parameters, and every other argument is still filled by
        // get(), in constructor order.
        ReasonForVisitSheetViewModel()
    }

    viewModel {
        (params: SavedStateHandle) ->
        SortSheetViewModel(params, get(), get(), get(), get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        ReplyAmwellMessageViewModel(params,
            get()
        )
    }

    viewModel {
        // Like the reason-for-visit sheet, this has no dependencies. Each owner still gets its own
        // instance, so two owners showing the sheet do not share its state.
        AvailabilitySheetViewModel()
    }

    viewModel {
        // PacVerifyCodeViewModel lives in another package but is registered here so this container
        // can build it. In the run of navigation ViewModels that follows, (params:
        // SavedStateHandle) -> reads the first definition parameter and casts it to
        // SavedStateHandle. The caller must supply it, for example through parametersOf(handle);
        // resolving without parameters, or with a first parameter of another type, makes the
        // definition fail. In these navigation definitions the handle is passed as the first
        // constructor argument and the remaining one or two arguments come from get().
        PacVerifyCodeViewModel(get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        HomeViewModel(params, get(), get(), get(), get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        ECareNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        CareTeamNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        EmpiSelectionNavigationViewModel(params, get(), get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        AppointmentNavigationViewModel(params, get(), get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        EmailVerificationNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        FindCareFindDoctorNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        CareHighlightsViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        FindCareNowNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        TestsAndImagingNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        ConnectHealthRecordsNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        MessagingComposeNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        MessagingConversationNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        MyHealthDataNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        LabsRadiologyNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        VisitsNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        PersonSelectionNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        ProfileNavigationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        ScheduledVisitNavigationViewModel(params, get())
    }

    viewModel {
        // TermsAndConditionsViewModel pairs with TermsAndConditionsNavigationViewModel above but
        // is a separate registration. The two are distinct objects even within one owner, and this
        // one receives two injected dependencies rather than one.
        TermsAndConditionsViewModel(get(),get())
    }

    viewModel {
        // Two dependencies and no SavedStateHandle, so FindCareHomeViewModel is built the same way
        // whatever route led to it; nothing from the route reaches this constructor.
        FindCareHomeViewModel(get(), get())
    }

    viewModel {
        // AccountVerificationSelectPhoneNumberViewModel comes from another package and takes one
        // dependency. The FindDoctor definitions after it take the caller's SavedStateHandle first
        // and then two to five injected dependencies. Because the search, filter and results
        // screens are separate definitions, each owner gets its own copy, and state in one
        // screen's instance does not appear in another's.
        AccountVerificationSelectPhoneNumberViewModel(get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        FindDoctorTextSearchViewModel(params, get(), get(), get(),get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        FindDoctorSearchResultsViewModel(params, get(), get(), get(), get(),get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        FindDoctorOtherFiltersViewModel(params, get(), get(), get(), get(),get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        FindDoctorMultiResultsViewModel(params, get(), get(), get(), get(), get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        FindDoctorVisitReasonViewModel(params, get(),get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        FindCareDoctorDetailViewModel(params, get(), get())
    }

    viewModel { FindCareDoctorHealthParkDetailViewModel(get()) }

    viewModel {
        (params: SavedStateHandle) ->
        FindCareEmergencyResultsViewModel(params, get(), get(), get(), get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        FindCareDoctorDetailInsurancesViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        FindCareUrgentVisitReasonsViewModel(params, get())
    }

    viewModel {
        // One injected dependency and no SavedStateHandle. TestsAndImagingLocationSelectViewModel
        // further down is a different registration that takes the caller's handle plus three
        // dependencies, so the two location-select screens never receive the same instance.
        FindCareLocationSelectViewModel(get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        UrgentCareFacilityDetailViewModel(params, get(), get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        TestsAndImagingTwoUpViewModel(params, get(), get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        MammogramQuestionnaireViewModel(params)
    }

    viewModel {
        (params: SavedStateHandle) ->
        TestsAndImagingLocationSelectViewModel(params, get(), get(), get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        UrgentCareTwoupViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        UrgentCareReviewAppointmentViewModel(params, get(), get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        UrgentCareGuestInformationViewModel(params, get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        AppointmentNotesViewModel(params, get(), get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        AppointmentGuestInformationViewModel(params, get(),get())
    }

    viewModel {
        (params: SavedStateHandle) ->
        AppointmentRequestViewModel(params, get(), get())
    }

    viewModel {
        // Unlike the appointment request, notes and guest-information ViewModels above, this one
        // gets no SavedStateHandle. None of the route's arguments reach it through this
        // definition, so whatever earlier steps collected has to reach it some other way than a
        // definition parameter.
        AppointmentReviewViewModel(get())
    }

    viewModel {
        // Six dependencies, all inferred by position and all resolved before the constructor runs,
        // so one unregistered type prevents the ViewModel from being created at all. Each get() is
        // a separate lookup. If two of the six parameters share a type, both receive the one
        // single registered for it, not two copies.
        AppointmentDetailViewModel(
            get(), get(), get(), get(), get(), get()
        )
    }

    viewModel {
        // Three injected dependencies. Because this is a viewModel definition, the instance
        // survives configuration changes for its owner. The block runs again only after that
        // owner's ViewModelStore has been cleared.
        AppointmentConfirmationViewModel(
            get(), get(), get()
        )
    }

    viewModel {
        // ConnectHealthRecordsViewModel takes four dependencies.
        // MessagingConnectHealthRecordsViewModel, registered further down, is a different class
        // built from the caller's SavedStateHandle and one dependency, so the two
        // connect-health-records flows are constructed independently.
        ConnectHealthRecordsViewModel(
            get(), get(), get(), get()
        )
    }

    viewModel {
        // PersonSelectionViewModel takes two dependencies, while
        // PersonSelectionNavigationViewModel above takes the caller's handle. The compact one-line
        // definitions that follow mix both styles: AddECareGuestViewModel needs only the handle, a
        // few others take the handle plus dependencies, and most take no handle at all.
        PersonSelectionViewModel(
            get(), get()
        )
    }

    viewModel { (params : SavedStateHandle) -> AddECareGuestViewModel(params) }
    viewModel { ECareWaitRoomViewModel(get(), get()) }
    viewModel { ECareIntroViewModel(get()) }
    viewModel { ECareHomeLandingViewModel(get()) }
    viewModel { ECareEndedViewModel(get()) }
    viewModel { UrgentCareHomeViewModel(get()) }
    viewModel { CareTeamPageViewModel(get()) }
    viewModel { MyHealthViewModel(get(), get(), get()) }
    viewModel { DevicesViewModel(get()) }
    viewModel { MedicationsViewModel(get()) }
    viewModel { ImmunizationsViewModel(get()) }
    viewModel { ProceduresViewModel(get()) }
    viewModel { AllergiesViewModel(get()) }
    viewModel { ConditionsViewModel(get()) }
    viewModel { SocialHistoryViewModel(get()) }
    viewModel { FindUrgentCareSearchResultsViewModel(get(), get(), get()) }
    viewModel { VisitsViewModel(get()) }
    viewModel { CareSummaryViewModel(get<MyHealthDestinations>(), get(), get(), get(), get(), get()) }
    viewModel { LabsRadiologyViewModel(get()) }
    viewModel { LabsResultsDetailViewModel(get()) }
    viewModel { LabsRadiologyDetailViewModel(get()) }
    viewModel { (params : SavedStateHandle) -> LabsRadiologyScannedViewModel(params, get()) }
    viewModel { HealthDataViewModel(get()) }
    viewModel { (params : SavedStateHandle) -> HealthDataHistoryViewModel(params, get()) }
    viewModel { BillingHomeViewModel(get()) }
    viewModel { MessagingComposeViewModel(get(), get(), get(), get()) }
    viewModel { MessagingConversationViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { MessagingInboxViewModel(get(), get(), get(), get(), get()) }
    viewModel { NewAmwellMessageViewModel(get(), get()) }
    viewModel { (params : SavedStateHandle) -> MessagingStartViewModel(params, get(), get()) }
    viewModel { EmpiSelectionViewModel(get()) }
    viewModel { ProfileViewModel(get()) }
    viewModel { ChangePasswordViewModel(get()) }
    viewModel { SecurityPrivacyViewModel(get()) }
    viewModel {
        // Four dependencies, no handle. In the profile definitions right after this one,
        // EnhancedDeleteProfileViewModel and EnhancedProfileVerifyCodeViewModel take the handle as
        // their second argument rather than their first. Each lambda passes it where that
        // constructor expects it, and because the handle is typed, placing it in a slot of another
        // type would not compile.
        EnhancedEditProfileViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel { (params : SavedStateHandle) -> EnhancedDeleteProfileViewModel(get(), params) }
    viewModel { (params : SavedStateHandle) -> EnhancedEditProfileFormViewModel(params, get()) }
    viewModel { (params : SavedStateHandle) -> EnhancedProfileNewPhoneNumberViewModel(params, get()) }
    viewModel { (params : SavedStateHandle) -> EnhancedProfilePhoneConfirmationViewModel(params, get()) }
    viewModel { (params : SavedStateHandle) -> EnhancedProfileVerifyCodeViewModel(get(), params) }
    viewModel { (params : SavedStateHandle) -> EnhancedProfilePhoneSummaryViewModel(params, get(), get()) }
    viewModel { FamilyAccessViewModel(get(), get()) }
    viewModel { NotificationsViewModel(get()) }
    viewModel { InsuranceViewModel(get()) }
    viewModel { FindCareDoctorRatingsReviewsViewModel(get(), get()) }
    viewModel { FindCareDoctorAboutRatingsReviewsViewModel(get()) }
    viewModel { ScheduledVisitViewModel(get(), get(), get()) }
    viewModel { ScheduledVisitPermissionViewModel(get()) }
    viewModel { ScheduledVisitConsentViewModel(get()) }
    viewModel { ScheduledVisitEndViewModel(get()) }
    viewModel { ECarePostVisitNavigationViewModel(get(), get()) }
    viewModel { ECareIntroAmWellViewModel(get()) }
    viewModel { ECareConnectedPersonSelectionViewModel(get(), get(), get()) }
    viewModel { ECareConnectedNewMinorViewModel(get(), get(), get()) }
    viewModel { ECarePersonSelfDisconnectedViewModel(get(), get(), get(), get()) }
    viewModel { ECareDisconnectedSelfConnectedMinorViewModel(get(), get(), get(), get()) }
    viewModel { ECareDisconnectedSelfNewMinorViewModel(get(), get(), get(), get()) }
    viewModel { ECareInsuranceViewModel(get()) }
    viewModel { ECarePaymentViewModel(get(), get()) }
    viewModel { ECareOnDemandPostVisitViewModel(get(), get(), get()) }
    viewModel { ECareFirstAvailableSearchViewModel(get()) }
    viewModel { ECareGuestJoinSplashViewModel(get()) }
    viewModel { ECareGuestVisitEndViewModel(get()) }
    viewModel { ECareGuestNavigationViewModel(get()) }
    viewModel { ECareGuestJoinVisitViewModel(get(), get(), get()) }
    viewModel { ECareGuestPostVisitNavigationViewModel(get()) }
    viewModel { ECareHealthSummaryViewModel(get(), get(), get()) }
    viewModel { (params : SavedStateHandle) -> ECareSecureMessageContentViewModel(params, get(), get()) }
    viewModel { (params : SavedStateHandle) -> InboxMessageContentViewModel(params, get(),get()) }
    viewModel { (params : SavedStateHandle) -> ECareSecureMessageReplyViewModel(params, get(),get()) }
    viewModel { ECareSecureMessageNewViewModel(get(), get()) }
    viewModel { ProfileIDVerificationProcessViewModel(get(), get(), get()) }
    viewModel { (params : SavedStateHandle) -> EnhancedProfileUserSummaryViewModel(params, get(), get()) }
    viewModel { EditProfilePhotoViewModel(get(), get(), get(), get(), get()) }
    viewModel { (params : SavedStateHandle) -> ChatMessagingCardViewModel(params, get()) }
    viewModel { ChatMessagingViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ChatMessageNavigationViewModel(get(), get(), get()) }
    viewModel { (params : SavedStateHandle) -> ProviderMessagingViewModel(params, get(), get(), get(), get(), get<MessagingDestinations>(), get()) }
    viewModel { NewMessagesViewModel(get(), get(), get(), get()) }
    viewModel { ChatMessagingFilesListViewModel(get(), get(), get(), get(), get()) }
    viewModel { CaOnboardingNavigationViewModel(get()) }
    viewModel { (params : SavedStateHandle) ->
        PCPSelectionViewModel(
            params,
            get(),
            get(),
            get()
        )
    }
    viewModel { WelcomeScreenViewModel(get()) }
    viewModel { PreferredTimeSelectionViewModel(get(), get(), get(), get(), get()) }
    viewModel { HealthGoalsSelectionViewModel(get(), get(), get()) }
    viewModel { CaOnboardingConfirmationViewModel(get(), get(), get()) }
    viewModel { MessagingContainerViewModel() }
    viewModel { CaChatSurveyNavigationViewModel(get()) }
    viewModel { (params : SavedStateHandle) ->
        CaChatSurveyViewModel(params, get(), get())
    }
    viewModel { (params : SavedStateHandle) -> MessagingGuestSignInViewModel(params, get()) }
    viewModel { (params : SavedStateHandle) -> MessagingConnectHealthRecordsViewModel(params, get()) }
    viewModel { JournalListViewModel(get()) }
    viewModel { (params : SavedStateHandle) ->
        AddJournalViewModel(
            params,
            get(),
            get()
        )
    }
    viewModel { ConnectHealthAppViewModel(get()) }
    viewModel { HealthTrackingDataViewModel(get()) }
    viewModel { (params : SavedStateHandle) -> CaOnboardingConnectHealthAppViewModel(params, get()) }
    viewModel {
        // Three injected dependencies and no route arguments. Requesting it from two different
        // owners yields two instances, while repeated requests from one owner reuse the stored
        // one.
        PreserveGuestNavigationViewModel(get(),get(),get())
    }
    viewModel {
        // Two dependencies. After the last two ViewModels come the singles. The API singles are
        // each read off the one Configurator, so they come from a single shared source.
        // BillingRepository reads AuthenticationService.presets when the repository is first
        // built, which also forces AuthenticationService into existence at that point.
        PreserveGuestInformationViewModel(get(), get())
    }
    viewModel { (params : SavedStateHandle) -> NotificationPreferencesViewModel(get(), get()) }
    viewModel { (params : SavedStateHandle) -> HealthFeedViewModel(params, get(), get(), get(), get(), get(), get()) }

    single { CoreDestinations() }
    single { Configurator(get(), get(), get()) }
    single<ConsumerApi> { get<Configurator>().consumerApi }
    single<ECareApi> { get<Configurator>().eCareApi }
    single<ScheduleApi> { get<Configurator>().scheduleApi }
    single<MyChartUrlApi> { get<Configurator>().myChartApi }
    single<ProviderSearchApi> { get<Configurator>().b2CDrProSearchApi() }
    single<NotificationPreferencesApi> { get<Configurator>().notificationPreferencesApi }
    single<SalesForceApi> { get<Configurator>().salesForceApi }
    single<CentraCareApi> { get<Configurator>().centraCareApi }
    single<BookingApi> { get<Configurator>().bookingApi() }
    single<AvailabilityApi> { get<Configurator>().availabilityApi() }
    single<PresetApi> { get<Configurator>().presetApi() }
    single<ChatMessageApi> { get<Configurator>().chatMessageApi() }
    single<CaOnboardingApi> { get<Configurator>().caOnboardingApi() }
    single<NotificationsApi> { get<Configurator>().notificationsApi() }
    single<PrivacyApi> { get<Configurator>().privacyApi() }
    single<BillingApi> { get<Configurator>().billingApi() }
    single<ChatSurveyApi> { get<Configurator>().chatSurveyApi() }
    single { NotificationPreferencesRepository(get(), get()) }
    single { NotificationsRepository(get(), get(), get()) }
    single { CaOnboardingRepository(get(), get()) }
    single { ChatMessageRepository(get()) }
    single { SseSignallingRepository(get(), get()) }
    single { ProviderMessageRepository(get(), get()) }
    single { SearchRepository(get(), get(), get(), get()) }
    single { AvailabilityRepository(get(), get()) }
    single { BookingRepository(get(), get()) }
    single { SchedulingRepository(get(), get(), get(), get()) }
    single { ChatSurveyRepository(get(), get()) }
    single { TwilioClient(androidContext()) }
    single { InMemoryStorage() }
    single { PersistentStorage(androidContext(), get(), get()) }
    single { LocalStorage(androidContext(), get(), get()) }
    single { LocationService(androidContext(), get()) }
    single<AWSDK> { AWSDKFactory.getAWSDK(androidContext()) }
    single { AuthenticationService(get(), get(), get<AuthenticationCallback>(), get()) }
    single { ConsumerService(get(), get()) }
    single { SecureMessageService(get(), get()) }
    single { PracticeProvidersService(get(), get()) }
    single { PharmacyService(get(), get()) }
    single { VisitService(get(), get()) }
    single { ECareRepository(get(), get(), get(), get(), get(), get()) }
    single { SubscriptionService(get()) }
    single { PaymentService(get(), get()) }
    single { InactivityDetector() }
    single { PhreesiaApi() }
    single { NoticesApi() }
    single { NoticesEngineRepository(get<NoticesApi>(), get<CentraCareApi>(), get(), get()) }
    single { AuthenticationCallback { get<AuthenticationService>().logout() } }
    single { SplashDestinations(get()) }
    single { UserProfileRepository(get(), get()) }
    single { UserProfileApi() }
    single { ProfileDestinations(get()) }
    single { HomeDestinations(get()) }
    single { CareTeamStorage(androidContext(), get(), get(), get()) }
    single { CareTeamApi() }
    single { CareTeamRepository(get(), get<PhreesiaApi>(), get<PracticeProvidersService>(), get<CareTeamApi>()) }
    single { CareTeamDestinations(get(), get()) }
    single { HealthRecordsApi() }
    single { HealthRecordsRepository(get()) }
    single { HealthRecordsDestinations(get()) }
    single { HealthJournalApi() }
    single { HealthJournalRepository(get()) }
    single { (subUrl: String, accessToken: String) -> SseSignal(subUrl, accessToken) }
    single { (sseUrl: String, auth: String) -> SseConnection(sseUrl, auth ) }
    single { BillingRepository(get<AuthenticationService>().presets) }
    single { BillingDestinations(get(), get()) }
    single { PhreesiaRepository(get(), get()) }
    single { CaOnboardingDestinations(get()) }
    single { CareAdvocateMessageDestinations(get()) }
    single { FindCareDestinations(get()) }
    single { MyHealthDestinations(get()) }
    single { EcareDestinations(get()) }
    single { MessagingDestinations(get()) }
    single { GoogleFitConnectionManager(androidContext(), get()) }
    single { GoogleFitApi() }
    single { GoogleFitRepository(get(), get()) }
    single { ChatSurveyDestinations(get()) }
    single { EpicNotifier(androidContext()) }
    single { EpicNotificationPreferences(get(), get(), get(), get()) }
    single { FeatureFlexingApi() }
    single { FeatureFlexingRepository(get(), get()) }
    single { FetchEpicFeaturesUseCase(get(), get(), get()) }
    single { FetchIsEpicUseCase(get(), get()) }
}
