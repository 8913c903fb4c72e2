/*
 * View model of ui.findcare.doctor's FindCareDoctorDetail screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.doctor

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.AvailabilityRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.SearchRepository
import com.fenbevik.flagship.model.careteam.CareTeamRepository

/**
 * Keeps five repositories as private properties and hands only the auth and app state repositories
 * to BaseViewModel, typed on the plain BaseState. Koin resolves each parameter by type, but any
 * definition or test that calls the constructor positionally must follow this exact order, with
 * AuthRepository and AppStateRepository fifth and sixth and SchedulingRepository last.
 */
class FindCareDoctorDetailViewModel(
  private val searchRepository: SearchRepository,
  private val availabilityRepository: AvailabilityRepository,
  private val identityRepository: IdentityRepository,
  private val careTeamRepository: CareTeamRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val schedulingRepository: SchedulingRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
