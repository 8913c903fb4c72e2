/*
 * View model of the find-care location picker: loads the lab and imaging locations by region.
 */
package com.fenbevik.flagship.ui.findcare.locationselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.domain.labandmammo.Region
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.system.repository.MyChartUrlRepository

class FindCareLocationSelectViewModel(
  authenticationRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val myChartUrls: MyChartUrlRepository,
  private val scheduling: SchedulingRepository,
  private val healthRecords: HealthRecordsRepository
) : BaseViewModel<BaseState>(authenticationRepository, appStateRepository) {

  private val regionsData = MutableLiveData<List<Region>>()
  val regions: LiveData<List<Region>> get() = regionsData

  fun loadRegions() {
    scheduling.getRegions()
      .subscribe({ regionsData.value = it }, { setApiError(it) })
      .disposedBy(pool)
  }
}
