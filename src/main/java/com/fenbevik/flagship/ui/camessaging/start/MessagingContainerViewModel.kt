/*
 * Turns the identity repository's persona stream into LiveData for the messaging container.
 */
package com.fenbevik.flagship.ui.camessaging.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import com.fenbevik.flagship.common.corelifecycle.extensions.distinctUntilChanged
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.identity.PatientPersonaType
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

class MessagingContainerViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    identityRepo: IdentityRepository
) : BaseViewModel<BaseState>(authRepo, appStateRepo) {

    /**
     * fromPublisher subscribes when the LiveData gains an active observer and cancels when none
     * remain. distinctUntilChanged drops repeated equal values, so observers rerun only when the
     * persona actually changes.
     */
    val patientPersonaType: LiveData<PatientPersonaType> =
        identityRepo.getPatientPersonaType().toLiveData()
            .distinctUntilChanged()
}
