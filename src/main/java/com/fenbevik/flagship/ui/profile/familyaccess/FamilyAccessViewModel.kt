/*
 * View model of ui.profile.familyaccess's FamilyAccess screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.profile.familyaccess

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository

class FamilyAccessViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val identityRepository: IdentityRepository,
  private val familyAccessRepository: FamilyAccessRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
