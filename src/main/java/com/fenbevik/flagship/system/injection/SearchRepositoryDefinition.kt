/*
 * Koin definition that supplies a SearchRepository by constructing a SearchRepositoryImpl from
 * five scope lookups, ignoring the definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.SearchRepository
import com.fenbevik.flagship.model.SearchRepositoryImpl
import com.fenbevik.flagship.model.api.CentraCareApi
import com.fenbevik.flagship.model.api.ProviderSearchApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchRepositoryDefinition : Function2<Scope, DefinitionParameters, SearchRepository> {

  override operator fun invoke(scope: Scope, it: DefinitionParameters): SearchRepository {
    // CentraCareApi and ProviderSearchApi are requested by explicit type. The other three
    // arguments are resolved from the types the constructor declares, in declaration order.
    return SearchRepositoryImpl(
        scope.get(),
        scope.get(),
        scope.get<CentraCareApi>(),
        scope.get(),
        scope.get<ProviderSearchApi>())
  }
}
