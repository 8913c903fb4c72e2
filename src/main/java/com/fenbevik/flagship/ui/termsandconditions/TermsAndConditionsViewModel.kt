/*
 * View model of the terms and conditions screen: loads the current terms of the signed-in account
 * from the identity service and accepts them. No terms to show (already accepted) counts as accepted.
 */
package com.fenbevik.flagship.ui.termsandconditions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class TermsAndConditionsViewModel(
  private val identityRepository: IdentityRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository) {

  /**
   * The mutable holder stays private; callers read terms and accepted only through the read-only
   * LiveData getters below.
   */
  private val termsData = MutableLiveData<String>()
  val terms: LiveData<String> get() = termsData

  private val acceptedData = MutableLiveData<Boolean>()
  val accepted: LiveData<Boolean> get() = acceptedData

  /**
   * getTermsAndConditions is subscribed with three callbacks, so it can succeed with terms, fail,
   * or complete empty, and the empty case sets accepted to true. doFinally clears the progress
   * flag after any of the three, and results move to the main thread before they reach the
   * LiveData.
   */
  fun loadTerms() {
    setGlobalProgress(true)
    identityRepository.getTermsAndConditions()
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally { setGlobalProgress(false) }
      .subscribe({ termsData.value = it.content }, { setApiError(it) }, { acceptedData.value = true })
      .disposedBy(pool)
  }

  /**
   * On completion accepted becomes true, which the fragment turns into starting post-login; a
   * failure goes to setApiError and leaves accepted unset.
   */
  fun accept() {
    setGlobalProgress(true)
    identityRepository.acceptTermsAndConditions()
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally { setGlobalProgress(false) }
      .subscribe({ acceptedData.value = true }, { setApiError(it) })
      .disposedBy(pool)
  }
}
