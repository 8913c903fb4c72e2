/*
 * View model of the availability sheet: loads the provider (offices, visit types) and the open
 * slots for the visit reason and its video variant.
 */
package com.fenbevik.flagship.ui.careteam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.AvailabilityRepository
import com.fenbevik.flagship.model.api.ProviderSearchApi
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.fenbevik.flagship.model.domain.appointment.ReasonType
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * Fetches the provider and its open slots together, so the sheet gets both or neither.
 */
class AvailabilitySheetViewModel(
  private val availabilityRepository: AvailabilityRepository,
  private val providerSearchApi: ProviderSearchApi,
  authRepository: AuthRepository,
  private val identityRepository: IdentityRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository) {

  private val providerData = MutableLiveData<ProviderData>()
  val provider: LiveData<ProviderData> get() = providerData

  private val slotsData = MutableLiveData<List<AppointmentSlot>>()
  val slots: LiveData<List<AppointmentSlot>> get() = slotsData

  /**
   * Single.zip waits for both requests and runs the BiFunction only when both succeed; if either
   * fails, neither LiveData changes and the error goes to setApiError. Each call adds a further
   * subscription to pool without disposing earlier ones.
   */
  fun loadAvailability(npi: String?, reason: ReasonType.Reason, videoReason: ReasonType.Reason) {
    Single.zip(providerSearchApi.getProvider(npi), availabilityRepository.getAvailability(npi, listOf(reason, videoReason)),
      BiFunction<ProviderData, List<AppointmentSlot>, Unit> { provider, slots ->
        providerData.value = provider
        // The provider is set before the slots, so when the sheet builds slot buttons,
        // provider.value is already there for their clicks.
        slotsData.value = slots
      })
      .subscribe({}, { setApiError(it) })
      .disposedBy(pool)
  }
}
