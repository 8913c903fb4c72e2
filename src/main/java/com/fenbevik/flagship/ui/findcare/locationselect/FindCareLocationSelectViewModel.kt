/*
 * View model of the find-care location picker: loads the lab or imaging locations by region (the
 * regions holding locations of that type), and the lab and imaging page's address.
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

/**
 * Passes the two repositories first to the base class and keeps the other three privately.
 */
class FindCareLocationSelectViewModel(
  authenticationRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val myChartUrls: MyChartUrlRepository,
  private val scheduling: SchedulingRepository,
  private val healthRecords: HealthRecordsRepository
) : BaseViewModel<BaseState>(authenticationRepository, appStateRepository) {

  private val regionsData = MutableLiveData<List<Region>>()
  val regions: LiveData<List<Region>> get() = regionsData

  /**
   * Copies each region, keeping only the locations whose type equals the given type, then drops
   * regions left with null or no locations. For example, with type "lab", a region holding one lab
   * and one imaging location keeps only the lab, and a region holding only imaging is dropped. On
   * failure the error goes to setApiError and regions keeps its earlier value.
   */
  fun loadRegions(type: String) {
    scheduling.getRegions()
      .map { regions -> regions.map { it.copy(locations = it.locations?.filter { l -> l.type == type }) }.filter { !it.locations.isNullOrEmpty() } }
      .subscribe({ regionsData.value = it }, { setApiError(it) })
      .disposedBy(pool)
  }

  /**
   * Returns the address synchronously, and it is the same whichever location was picked.
   */
  fun getLabAndImagingURL(): String = healthRecords.getLabAndImagingURL()
}
