/*
 * Creates a CaChatSurveyViewModel from Koin-resolved auth and app-state repositories and the chat
 * survey repository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ChatSurveyRepository
import com.fenbevik.flagship.ui.cachatsurvey.CaChatSurveyViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CaChatSurveyViewModelDefinition : Function2<Scope, DefinitionParameters, CaChatSurveyViewModel> {
  /**
   * The caller's DefinitionParameters are not forwarded; each dependency is fetched with null
   * parameters, so its own definition receives none.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): CaChatSurveyViewModel = CaChatSurveyViewModel(
		scope.get(AuthRepository::class, null, null),
		scope.get(AppStateRepository::class, null, null),
		scope.get(ChatSurveyRepository::class, null, null),
	)
}
