/*
 * View model of the visits screen: loads a person's visits from the health records repository.
 */
package com.fenbevik.flagship.ui.myhealth.visits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.api.MyChartUrlApi
import com.fenbevik.flagship.model.domain.visits.VisitEntry
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository

class VisitsViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val healthRecordsRepository: HealthRecordsRepository,
  private val myChartUrlApi: MyChartUrlApi
) : BaseViewModel<BaseState>(authRepository, appStateRepository) {

  /**
   * Only loadVisits writes this. The screen reads it through the read-only visits property.
   */
  private val visitsData = MutableLiveData<List<VisitEntry>>()
  val visits: LiveData<List<VisitEntry>> get() = visitsData

  fun loadVisits(person: Person) {
    // A person without an id is queried with an empty string. Success replaces the whole list, and
    // LiveData's value setter must run on the main thread, so the stream has to deliver there.
    // Errors go to setApiError. Each call adds another subscription to the pool, so with two loads
    // in flight the last to finish wins.
    healthRecordsRepository.getVisits(person.personId.orEmpty())
      .subscribe({ visitsData.value = it }, { setApiError(it) })
      .disposedBy(pool)
  }
}
