/*
 * View model of ui.findcare.doctor's FindCareDoctorHealthParkDetail screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.doctor

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.util.FeatureFlagUtility
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.AvailabilityRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.SearchRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository

/**
 * Shares the search, availability, identity and scheduling repositories with
 * FindCareDoctorDetailViewModel but takes HealthRecordsRepository and FeatureFlagUtility in place
 * of CareTeamRepository, in a different order: identity comes first and the feature flags come
 * last, after the two arguments forwarded to BaseViewModel. A positional constructor call has to
 * follow this order, since the sibling's order would not match these types.
 */
class FindCareDoctorHealthParkDetailViewModel(
  private val identityRepository: IdentityRepository,
  private val schedulingRepository: SchedulingRepository,
  private val availabilityRepository: AvailabilityRepository,
  private val searchRepository: SearchRepository,
  private val healthRecordsRepository: HealthRecordsRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val featureFlagUtility: FeatureFlagUtility
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
