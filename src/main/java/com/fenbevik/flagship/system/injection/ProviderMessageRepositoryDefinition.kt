/*
 * Koin definition that builds the ProviderMessageRepository by constructing a
 * ProviderMessageRepositoryImpl from eight dependencies resolved out of the given scope. The
 * definition parameters are ignored.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.api.ChatMessageApi
import com.fenbevik.flagship.model.api.ProviderSearchApi
import com.fenbevik.flagship.model.providermessage.ProviderMessageRepository
import com.fenbevik.flagship.model.providermessage.ProviderMessageRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProviderMessageRepositoryDefinition :
    Function2<Scope, DefinitionParameters, ProviderMessageRepository> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): ProviderMessageRepository {
    // Each invoke builds a new instance. Untyped get() calls take their type from the matching
    // constructor parameter, while the two API slots name their type outright. Any type missing
    // from the scope makes resolution fail.
    return ProviderMessageRepositoryImpl(
        scope.get(),
        scope.get(),
        scope.get<ChatMessageApi>(),
        scope.get(),
        scope.get<ProviderSearchApi>(),
        scope.get(),
        scope.get(),
        scope.get())
  }
}
