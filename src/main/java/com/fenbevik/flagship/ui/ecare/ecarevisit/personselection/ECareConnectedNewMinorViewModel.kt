/*
 * View model of ui.ecare.ecarevisit.personselection's ECareConnectedNewMinor screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.ecare.ecarevisit.personselection

import android.app.Application
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.ecare.ECareRepository

class ECareConnectedNewMinorViewModel(
  application: Application,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val eRepo: ECareRepository,
  private val familyAccessRepository: FamilyAccessRepository
) : BaseAndroidViewModel<BaseState>(application, authRepository, appStateRepository)
