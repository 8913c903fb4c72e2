/*
 * Exposes a single lab and imaging URL from HealthRecordsRepository to the find-care home screen.
 * The state enum is empty.
 */
package com.fenbevik.flagship.ui.findcare

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository

class FindCareHomeViewModel(
  authRepo: AuthRepository,
  appStateRepo: AppStateRepository,
  private val healthRecordsRepo: HealthRecordsRepository
) : BaseViewModel<FindCareHomeViewModel.State>(authRepo, appStateRepo) {

  enum class State: BaseState

  /**
   * Returns whatever the repository gives, with no caching here, so each call asks the repository
   * again.
   */
  fun getLabAndImagingURL(): String {
    return healthRecordsRepo.getLabAndImagingURL()
  }

}
