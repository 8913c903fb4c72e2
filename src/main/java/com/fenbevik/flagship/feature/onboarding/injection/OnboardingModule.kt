/*
 * Registers onboarding navigation as one shared OnboardingDestinations instance and builds
 * OnboardingViewModel through Koin's view model factory.
 */
package com.fenbevik.flagship.feature.onboarding.injection

import com.fenbevik.flagship.feature.onboarding.ui.OnboardingViewModel
import com.fenbevik.flagship.feature.onboarding.ui.navigation.OnboardingDestinations
import com.fenbevik.flagship.feature.onboarding.ui.navigation.OnboardingDestinationsImpl

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 *  Koin definitions for the onboarding feature.
 */
val onBoardingModule = module {

    single<OnboardingDestinations> { OnboardingDestinationsImpl() }

    viewModel {
        // Each get() is resolved by the declared parameter type, so all three dependencies must be
        // defined in a loaded module or creating the view model fails.
        OnboardingViewModel(
            get(),
            get(),
            get()
        )
    }
}
