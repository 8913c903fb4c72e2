/*
 * View model of ui.findcare.urgent.search.results's FindUrgentCareSearchResults screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.urgent.search.results

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.location.LocationService
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.SearchRepository

/**
 * Mirrors UrgentCareHomeViewModel's constructor without the MyChart URL repository. It has seven
 * parameters: the scheduling, search, identity, location and preset dependencies are kept as
 * private properties, and the authentication and app state repositories, fourth and fifth, are
 * handed only to BaseViewModel. The view model exposes plain BaseState, and its kept dependencies
 * are private to a final class and reachable by nothing else.
 */
class FindUrgentCareSearchResultsViewModel(
  private val schedulingRepository: SchedulingRepository,
  private val searchRepository: SearchRepository,
  private val identityRepository: IdentityRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val locationService: LocationService,
  private val presetRepository: PresetRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
