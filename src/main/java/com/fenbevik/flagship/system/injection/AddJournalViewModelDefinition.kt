/*
 * Produces AddJournalViewModel for Koin from the auth, app-state and health journal repositories
 * resolved in the requesting scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.healthjournal.HealthJournalRepository
import com.fenbevik.flagship.ui.myhealth.journal.AddJournalViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddJournalViewModelDefinition : Function2<Scope, DefinitionParameters, AddJournalViewModel> {
  /**
   * Each invocation builds a separate view model; whether the repositories are shared between view
   * models depends on how Koin defines them.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): AddJournalViewModel = AddJournalViewModel(
		scope.get(AuthRepository::class, null, null),
		scope.get(AppStateRepository::class, null, null),
		scope.get(HealthJournalRepository::class, null, null),
	)
}
