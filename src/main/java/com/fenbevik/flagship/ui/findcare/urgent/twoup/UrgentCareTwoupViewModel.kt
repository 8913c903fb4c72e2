/*
 * View model of ui.findcare.urgent.twoup's UrgentCareTwoup screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.urgent.twoup

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.system.repository.MyChartUrlRepository

class UrgentCareTwoupViewModel(
  authenticationRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val myChartUrls: MyChartUrlRepository
) : BaseViewModel<BaseState>(authenticationRepository, appStateRepository)
