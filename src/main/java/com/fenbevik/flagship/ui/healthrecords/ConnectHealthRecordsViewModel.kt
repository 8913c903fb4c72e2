/*
 * View model of ui.healthrecords's ConnectHealthRecords screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.healthrecords

import android.app.Application
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository

class ConnectHealthRecordsViewModel(
  private val identityRepository: IdentityRepository,
  application: Application,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val familyAccessRepository: FamilyAccessRepository
) : BaseAndroidViewModel<BaseState>(application, authRepository, appStateRepository)
