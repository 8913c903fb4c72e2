/*
 * Koin definition that returns a ChatSurveyRepositoryImpl, typed as ChatSurveyRepository, built
 * from two dependencies resolved out of the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ChatSurveyRepository
import com.fenbevik.flagship.ChatSurveyRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChatSurveyRepositoryDefinition :
    Function2<Scope, DefinitionParameters, ChatSurveyRepository> {

  override operator fun invoke(scope: Scope, it: DefinitionParameters): ChatSurveyRepository {
    // Both arguments are inferred from the constructor's parameter types. Definition parameters
    // are never read.
    return ChatSurveyRepositoryImpl(scope.get(), scope.get())
  }
}
