/*
 * View model of ui.billing.empiselection's EmpiSelection screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.billing.empiselection

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.billing.BillingRepository

class EmpiSelectionViewModel(
  private val identityRepository: IdentityRepository,
  private val familyAccessRepository: FamilyAccessRepository,
  private val billingRepository: BillingRepository,
  appStateRepository: AppStateRepository,
  authRepository: AuthRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
