/*
 * View model of ui.myhealth's MyHealth screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.myhealth

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.model.userprofile.usecases.FetchIsEpicUseCase
import com.fenbevik.flagship.system.repository.MyChartUrlRepository

/**
 * Takes seven dependencies and hands the authentication and app state repositories, second and
 * third, only to BaseViewModel. It keeps identity, MyChart URLs, health records, family access and
 * a FetchIsEpicUseCase, stored under the bare name useCase, as private properties. With no body,
 * the view model exposes plain BaseState, and the kept properties, private to a final class, are
 * read by nothing outside it.
 */
class MyHealthViewModel(
  private val identityRepository: IdentityRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val myChartUrlRepository: MyChartUrlRepository,
  private val healthRecordsRepository: HealthRecordsRepository,
  private val familyAccessRepository: FamilyAccessRepository,
  private val useCase: FetchIsEpicUseCase
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
