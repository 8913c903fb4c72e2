/*
 * View model of the find-doctor text search: searches doctors by the typed text and publishes the
 * doctors found.
 */
package com.fenbevik.flagship.ui.findcare.doctor.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.SearchRepository
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData

class FindDoctorTextSearchViewModel(
  private val searchRepository: SearchRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val presetRepository: PresetRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository) {

  private val providersData = MutableLiveData<List<ProviderData>>()
  val providers: LiveData<List<ProviderData>> get() = providersData

  /** Searches doctors by name or specialty; a failed search reaches apiError. */
  fun search(query: String) {
    searchRepository.searchProviders(query)
      .subscribe({ providersData.value = it }, { setApiError(it) })
      .disposedBy(pool)
  }
}
