/*
 * Decides which kind of record the user verifies, their own or a child's, and reports the outcome
 * as a Mine, Children or Locked state. Both initialize and selectMineRecordType fetch the user
 * profile and treat a set lexisNexisLocked flag as Locked. A verification session is started only
 * for an unlocked Mine pick or a Children pick, before that state is set. Fetch failures are
 * logged and leave the state as it was, and both profile requests are added to pool.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.coreverification.model.VerificationType
import com.fenbevik.flagship.feature.verification.account.io.AccountVerificationRepository

import timber.log.Timber

class AccountVerificationTypeViewModel(
        identityRepo: IdentityRepository,
        authRepo: AuthRepository,
        appStateRepo: AppStateRepository,
        accountVerificationRepo: AccountVerificationRepository
) : BaseViewModel<AccountVerificationTypeViewModel.State>(authRepo, appStateRepo) {

    private val identityRepo = identityRepo
    private val accountVerificationRepo = accountVerificationRepo

    /**
     * Only a locked profile changes the state. An unlocked one leaves it untouched, so the screen
     * stays ready for a pick.
     */
    fun initialize() {
        identityRepo.getUserProfile()
                .doOnSuccess {
                    if (it.lexisNexisLocked) {
                        setState(State.Locked)
                    }
                }
                .doOnError {
                    Timber.e(it)
                }.disposedBy(pool)
    }

    /**
     * The lock is checked again when the user picks their own record, so a lock set after
     * initialize still blocks the Mine path. An unlocked pick starts a MINE session, as a sign-out
     * drops the stored one.
     */
    fun selectMineRecordType() {
        identityRepo.getUserProfile()
                .doOnSuccess {
                    if (!it.lexisNexisLocked) {
                        accountVerificationRepo.initAccountVerificationSession(VerificationType.MINE)
                        setState(State.Mine)
                    } else {
                        setState(State.Locked)
                    }
                }
                .doOnError {
                    Timber.e(it)
                }.disposedBy(pool)
    }

    /**
     * There is no profile fetch or lock check here: the CHILDREN session starts at once and
     * Children is set in the same call.
     */
    fun selectChildrenRecordType() {
        accountVerificationRepo.initAccountVerificationSession(VerificationType.CHILDREN)
        setState(State.Children)
    }

    fun clearData() {
        // Sets a null state, dropping the last Mine, Children or Locked value.
        setState(null)
    }

    sealed class State : BaseState {
        object Mine : State()
        object Children : State()
        object Locked : State()
    }
}
