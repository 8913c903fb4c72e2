/*
 * View model of ui.splash's Splash screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.splash

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.config.Configurator
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.model.providermessage.ProviderMessageRepository

class SplashViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val configurationService: ConfigurationService,
  private val familyAccessRepository: FamilyAccessRepository,
  private val healthRecordsRepository: HealthRecordsRepository,
  private val providerMessageRepository: ProviderMessageRepository,
  private val schedulingRepository: SchedulingRepository,
  private val configurator: Configurator,
  private val storageManager: StorageManager
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
