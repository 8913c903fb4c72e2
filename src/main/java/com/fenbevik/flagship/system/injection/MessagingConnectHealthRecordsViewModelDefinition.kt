/*
 * Wires MessagingConnectHealthRecordsViewModel for Koin from the auth and app-state repositories
 * held in the requesting scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.camessaging.newmessaging.connecthealthtrecords.MessagingConnectHealthRecordsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessagingConnectHealthRecordsViewModelDefinition : Function2<Scope, DefinitionParameters, MessagingConnectHealthRecordsViewModel> {
  /**
   * Lookups use the scope handed to invoke, so the repositories come from whatever scope requested
   * the view model.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): MessagingConnectHealthRecordsViewModel = MessagingConnectHealthRecordsViewModel(
		scope.get(AuthRepository::class, null, null),
		scope.get(AppStateRepository::class, null, null),
	)
}
