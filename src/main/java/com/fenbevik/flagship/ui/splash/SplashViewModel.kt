/*
 * View model of the splash screen (SplashActivity): loads the configuration (the stored, then the
 * bundled copy when the host fails) and applies it, then routes: onboarding on the first run,
 * login when nobody is signed in, post-login when someone is, after filling the private caches of
 * the repositories it holds (family access, health records, provider messages, scheduling). The
 * splash stays up SPLASH_DELAY unless omitted; an outdated version stops there with its message.
 */
package com.fenbevik.flagship.ui.splash

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.config.Configurator
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.errors.OutdatedVersionError
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.model.providermessage.ProviderMessageRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SplashViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val configurationService: ConfigurationService,
  private val familyAccessRepository: FamilyAccessRepository,
  private val healthRecordsRepository: HealthRecordsRepository,
  private val providerMessageRepository: ProviderMessageRepository,
  private val schedulingRepository: SchedulingRepository,
  private val configurator: Configurator,
  private val storageManager: StorageManager
) : BaseViewModel<SplashViewModel.State>(authRepository, appStateRepository) {

  sealed class State : BaseState {
    object Onboarding : State()
    object Login : State()
    object PostLogin : State()
    data class OutdatedVersion(val message: String?) : State()
  }

  fun start(omitSplash: Boolean) {
    configurationService.loadConfiguration()
      .doOnSuccess { configurator.applyConfiguration(it) }
      .ignoreElement()
      .onErrorResumeNext { if (it is OutdatedVersionError) Completable.error(it) else Completable.fromAction { Timber.e(it) } }
      .andThen(Completable.defer { if (isUserGuest()) Completable.complete() else storageManager.fillPrivateCache().doOnError { Timber.e(it) }.onErrorComplete() })
      .andThen(if (omitSplash) Completable.complete() else Completable.timer(SPLASH_DELAY, TimeUnit.MILLISECONDS))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ setState(route()) }, { setState(State.OutdatedVersion(it.message)) })
      .disposedBy(pool)
  }

  private fun route(): State = when {
    appStateRepo.firstRun -> State.Onboarding.also { appStateRepo.firstRun = false }
    isUserGuest() -> State.Login
    else -> State.PostLogin
  }

  companion object {
    const val SPLASH_DELAY = 1500L
  }
}
