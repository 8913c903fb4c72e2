/*
 * Registers twelve view models with Koin, each delegating to a definition object that resolves
 * constructor dependencies from the requesting scope. A block runs only when Koin is asked for
 * that type, not when the module loads, so a missing dependency surfaces when that screen's view
 * model is first requested.
 */
package com.fenbevik.flagship.system.injection

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * App-wide Koin module holding the view model definitions.
 */
val globalModule: Module = module {
    // Inside the block, this is the resolving Scope and it is the caller's DefinitionParameters;
    // forwarding both keeps every lookup in the scope the request came from.
    viewModel { WebViewViewModelDefinition(this, it) }
    viewModel { CareTeamAddViewModelDefinition(this, it) }
    viewModel { EnhancedEditProfileFormViewModelDefinition(this, it) }
    viewModel { EnhancedProfileNewPhoneNumberViewModelDefinition(this, it) }
    viewModel { EnhancedProfilePhoneConfirmationViewModelDefinition(this, it) }
    viewModel { EnhancedProfileVerifyCodeViewModelDefinition(this, it) }
    viewModel { EnhancedProfilePhoneSummaryViewModelDefinition(this, it) }
    viewModel { FamilyAccessViewModelDefinition(this, it) }
    viewModel { NotificationsViewModelDefinition(this, it) }
    viewModel { InsuranceViewModelDefinition(this, it) }
    viewModel { FindCareDoctorRatingsReviewsViewModelDefinition(this, it) }
    viewModel { FindCareDoctorAboutRatingsReviewsViewModelDefinition(this, it) }
}
