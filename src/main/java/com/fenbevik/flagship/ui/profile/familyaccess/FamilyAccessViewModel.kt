/*
 * View model of the profile's family access screen (FamilyAccessFragment): the family members the
 * user acts for, the viewers of the user's record and the pending delegation requests, loaded from
 * the family-access repository; revoking a viewer, accepting or rejecting a request loads them again.
 */
package com.fenbevik.flagship.ui.profile.familyaccess

import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.delegation.DelegationRequest
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import io.reactivex.Completable

class FamilyAccessViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val identityRepository: IdentityRepository,
  private val familyAccessRepository: FamilyAccessRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository) {

  val familyMembers = MutableLiveData<List<Person>>()
  val viewers = MutableLiveData<List<Person>>()
  val pendingRequests = MutableLiveData<List<DelegationRequest>>()

  /** The family members come from the service, not the cache, so that one just added shows. */
  fun load() {
    familyAccessRepository.getFamilyMembers(false, false, true)
      .doOnSuccess { familyMembers.value = it }.doOnError(::setApiError).disposedBy(pool)
    familyAccessRepository.getViewMembers()
      .doOnSuccess { viewers.value = it }.doOnError(::setApiError).disposedBy(pool)
    familyAccessRepository.getPendingDelegationRequests()
      .doOnSuccess { pendingRequests.value = it }.doOnError(::setApiError).disposedBy(pool)
  }

  fun revoke(viewer: Person) = loadAfter(familyAccessRepository.revokePermission(viewer))

  /** Granted under the signed-in user's own person id. */
  fun accept(request: DelegationRequest) = loadAfter(
    identityRepository.getUserProfile().flatMapCompletable { familyAccessRepository.grantPendingDelegation(it.personId, request) }
  )

  fun reject(request: DelegationRequest) = loadAfter(familyAccessRepository.rejectPendingDelegationRequest(request))

  private fun loadAfter(change: Completable) {
    change.doOnComplete { load() }.doOnError(::setApiError).disposedBy(pool)
  }
}
