/*
 * View model for the messaging start screen. It exposes chat state, the user's profile and the
 * patient persona type as LiveData. startInitialChecks either loads the profile or sets person to
 * null. launchChat checks agent availability first and only then starts a chat. Survey URL lookups
 * are delegated to the chat survey repository, and Rx subscriptions are added to pool.
 */
package com.fenbevik.flagship.ui.messaging

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.ChatSurveyRepository
import com.fenbevik.flagship.common.corelifecycle.extensions.distinctUntilChanged
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.identity.PatientPersonaType
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.chatbot.agent.ChatAgentStatus
import com.fenbevik.flagship.feature.chatbot.bot.ChatBot
import com.fenbevik.flagship.feature.chatbot.model.ChatState
import io.reactivex.Observable

class MessagingStartViewModel(
        private val identityRepo: IdentityRepository,
        authRepo: AuthRepository,
        appStateRepo: AppStateRepository,
        val chatSurveyRepo: ChatSurveyRepository,
        private val chatBot: ChatBot
) : BaseViewModel<MessagingStartViewModel.State>(authRepo, appStateRepo) {

    enum class State : BaseState

    /**
     * Private mutable holders; the read-only getters below expose them as LiveData.
     */
    private var _chatState = MutableLiveData<ChatState>()
    private var _person = MutableLiveData<Person?>()

    //Expose the status of the patient
    val patientPersonaType: LiveData<PatientPersonaType> =
            identityRepo.getPatientPersonaType().toLiveData()
                    .distinctUntilChanged()

    val chatState: LiveData<ChatState>
        get() = _chatState

    val person: LiveData<Person?>
        get() = _person

    fun launchChat(context: Context, person: Person?) {
        // flatMapObservable turns the single availability result into the chat's stream of states.
        // Any status other than Available yields one Disconnected emission instead of a launch.
        chatBot.checkAgentAvailability().flatMapObservable {
            if (it == ChatAgentStatus.Available) {
                chatBot.launchChat(context = context, person = person)
            } else {
                Observable.just(ChatState.Disconnected)
            }
        }.doOnNext {
            // Each emitted state replaces the previous one. Any error in the check or the chat
            // sets the state to Disconnected.
            _chatState.value = it
        }.doOnError {
            _chatState.value = ChatState.Disconnected
        }.disposedBy(pool)
    }

    /**
     * Passes the chat session id to the repository to look up the survey address.
     */
    fun getSurveyURL(sessionId: String): String? {
        return chatSurveyRepo.getUnassignedChatSurveyConfigURL(sessionId)
    }

    fun getSurveyRedirectURL(): String? {
        return chatSurveyRepo.getUnassignedChatSurveyRedirectURL()
    }

    private fun loadUserProfile() {
        identityRepo.getUserProfile()
                .doOnSuccess { _person.value = it }
                .disposedBy(pool)
    }

    fun startInitialChecks(isNetworkAvailable: Boolean) {
        // Guests, or any user without network, get person set to null and no profile request. For
        // example, a signed-in user with network available triggers a profile load.
        if ((!isUserGuest()) && isNetworkAvailable) loadUserProfile() else {
            _person.value = null
        }
    }
}
