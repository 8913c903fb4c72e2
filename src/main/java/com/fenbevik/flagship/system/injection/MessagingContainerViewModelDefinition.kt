/*
 * Builds a MessagingContainerViewModel for Koin, resolving its auth, app-state and identity
 * repositories from the requesting scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.ui.camessaging.start.MessagingContainerViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessagingContainerViewModelDefinition : Function2<Scope, DefinitionParameters, MessagingContainerViewModel> {
  /**
   * Each call constructs a new instance; the three lookups run left to right and must follow the
   * constructor's parameter order.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): MessagingContainerViewModel = MessagingContainerViewModel(
		scope.get(AuthRepository::class, null, null),
		scope.get(AppStateRepository::class, null, null),
		scope.get(IdentityRepository::class, null, null),
	)
}
