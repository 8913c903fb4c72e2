/*
 * Creates a ConnectHealthRecordsViewModel from the Koin scope, passing the identity repository,
 * the Android Application, and the auth, app-state and family-access repositories.
 */
package com.fenbevik.flagship.system.injection

import android.app.Application

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.ui.healthrecords.ConnectHealthRecordsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConnectHealthRecordsViewModelDefinition : (Scope, DefinitionParameters) -> ConnectHealthRecordsViewModel {
    /**
     * The Application comes from the scope like the repositories do, so the scope must have one
     * registered; it is the process-wide application object, not an Activity.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = ConnectHealthRecordsViewModel(
        scope.get<IdentityRepository>(),
        scope.get<Application>(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>(),
        scope.get<FamilyAccessRepository>(),
    )
}
