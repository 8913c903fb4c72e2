/*
 * The confirmation card of family access: the family member added, and the app rating prompt's
 * rule (not yet rated, last asked at least seven days ago), as on the other confirmation screens.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

private const val SEVEN_DAYS_IN_MILLIS = 604_800_000L

class FamilyMemberAccessConfirmationViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository
) : BaseViewModel<FamilyMemberAccessConfirmationViewModel.State>(authRepo, appStateRepo) {

    enum class State : BaseState

    val familyMember = MutableLiveData<Person>()

    var userRatedApp: Boolean
        get() = appStateRepo.hasUserRatedApp()
        set(value) = appStateRepo.setUserRatedApp(value)

    fun initModel(person: Person) {
        familyMember.value = person
    }

    fun shouldShowRatingDialog(): Boolean {
        return !appStateRepo.hasUserRatedApp() &&
            System.currentTimeMillis() - appStateRepo.getLastAppRatingTime() >= SEVEN_DAYS_IN_MILLIS
    }

    /** Records now as the last prompt time, restarting the seven-day wait. */
    fun updateAppRatingTime() {
        appStateRepo.setLastAppRatingTime(System.currentTimeMillis())
    }
}
