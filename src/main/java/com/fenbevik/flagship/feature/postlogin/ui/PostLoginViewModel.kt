/*
 * View model of the post-login host and its screens: loads the signed-in user with the family
 * members they act for, then tells which screen comes next: the account selector when there is
 * a choice (unless a choice was saved), the login intercept when the user's identity is not
 * verified, else home. The chosen account becomes the selected profile; "save setting" keeps the
 * choice for the next sign-in.
 */
package com.fenbevik.flagship.feature.postlogin.ui

import android.content.Context
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import io.reactivex.android.schedulers.AndroidSchedulers

class PostLoginViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val familyAccessRepository: FamilyAccessRepository,
    private val coreInMemoryStorage: CoreInMemoryStorage,
    context: Context
) : BaseViewModel<PostLoginViewModel.State>(authRepo, appStateRepo) {

    sealed class State : BaseState {
        class SelectAccount(val people: List<Person>) : State()
        object Intercept : State()
        object Home : State()
    }

    private val preferences = context.getSharedPreferences("post_login", Context.MODE_PRIVATE)

    fun load() {
        familyAccessRepository.getFamilyMembers(forceSelf = true, withProfile = false, forceUpdate = true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ people ->
                val saved = people.firstOrNull { it.personId == preferences.getString(KEY_SAVED_ACCOUNT, null) }
                when {
                    saved != null -> select(saved, save = true)
                    people.size > 1 -> setState(State.SelectAccount(people))
                    else -> setState(next())
                }
            }, { setApiError(it) })
            .disposedBy(pool)
    }

    fun select(person: Person, save: Boolean) {
        preferences.edit().putString(KEY_SAVED_ACCOUNT, person.personId.takeIf { save }).apply()
        coreInMemoryStorage.storeSelectedUserProfile(person)
            .subscribe { setState(next()) }
            .disposedBy(pool)
    }

    private fun next(): State = if (coreInMemoryStorage.isIdentityVerified == false) State.Intercept else State.Home

    companion object {
        private const val KEY_SAVED_ACCOUNT = "saved_account"
    }
}
