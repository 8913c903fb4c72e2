/*
 * View model of ui.findcare.doctor.appointment's AppointmentDetail screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.PhreesiaRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.SearchRepository

class AppointmentDetailViewModel(
  private val searchRepository: SearchRepository,
  private val schedulingRepository: SchedulingRepository,
  private val phreesiaRepository: PhreesiaRepository,
  private val identityRepository: IdentityRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
