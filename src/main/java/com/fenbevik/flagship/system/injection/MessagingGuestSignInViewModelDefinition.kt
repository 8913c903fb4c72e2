/*
 * Gives Koin a definition for MessagingGuestSignInViewModel that needs only the auth and app-state
 * repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.camessaging.newmessaging.guestsignin.MessagingGuestSignInViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A stateless singleton object, so registering it shares one function value while every invoke
 * call still returns a fresh view model.
 */
internal object MessagingGuestSignInViewModelDefinition : Function2<Scope, DefinitionParameters, MessagingGuestSignInViewModel> {
  override fun invoke(scope: Scope, params: DefinitionParameters): MessagingGuestSignInViewModel = MessagingGuestSignInViewModel(
		scope.get(AuthRepository::class, null, null),
		scope.get(AppStateRepository::class, null, null),
	)
}
