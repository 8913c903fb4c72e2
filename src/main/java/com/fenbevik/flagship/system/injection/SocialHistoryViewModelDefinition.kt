/*
 * Constructs SocialHistoryViewModel for Koin from three scope lookups.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.socialhistory.SocialHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SocialHistoryViewModelDefinition : Function2<Scope, DefinitionParameters, SocialHistoryViewModel> {

    /**
     * The arguments are positional, and each get() takes its type from the constructor parameter
     * at that position.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = SocialHistoryViewModel(scope.get(), scope.get(), scope.get())
}
