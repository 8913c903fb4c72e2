/*
 * Builds the disconnected self-new-minor view model for Koin from the Android application and four
 * repositories resolved in the calling scope; the object holds no state, so every call yields a
 * new view model.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.ecarevisit.personselection.emrdisconnected.ECareDisconnectedSelfNewMinorViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ECareDisconnectedSelfNewMinorViewModelFactory : Function2<Scope, DefinitionParameters, ECareDisconnectedSelfNewMinorViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareDisconnectedSelfNewMinorViewModel {
        // androidApplication fails when Koin was started without an Android context, and each get
        // fails when no matching definition exists.
        return ECareDisconnectedSelfNewMinorViewModel(
            scope.androidApplication(),
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ECareRepository>(),
            scope.get<FamilyAccessRepository>()
        )
    }
}
