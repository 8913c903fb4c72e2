/*
 * View model of ui.findcare.urgent.appointment's UrgentCareGuestInformation screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.urgent.appointment

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.BookingRepository
import com.fenbevik.flagship.model.SchedulingRepository

class UrgentCareGuestInformationViewModel(
  private val schedulingRepository: SchedulingRepository,
  private val bookingRepository: BookingRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
