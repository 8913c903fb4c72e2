/*
 * View model of the tests and imaging location select screen, which is not in the build (the tests
 * and imaging graph picks its location with the find-care location picker and its view model):
 * only the constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.testsandimaging.locationselect

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.system.repository.MyChartUrlRepository

class TestsAndImagingLocationSelectViewModel(
  authenticationRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val myChartUrls: MyChartUrlRepository,
  private val scheduling: SchedulingRepository,
  private val healthRecords: HealthRecordsRepository
) : BaseViewModel<BaseState>(authenticationRepository, appStateRepository)
