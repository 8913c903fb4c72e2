/*
 * Builds a JournalListViewModel for Koin, combining the auth and app-state repositories with the
 * health journal repository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.healthjournal.HealthJournalRepository
import com.fenbevik.flagship.ui.myhealth.journal.JournalListViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object JournalListViewModelDefinition : Function2<Scope, DefinitionParameters, JournalListViewModel> {
  /**
   * The journal repository stays third to match the constructor; a missing definition for any of
   * the three types throws before construction.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): JournalListViewModel = JournalListViewModel(
		scope.get(AuthRepository::class, null, null),
		scope.get(AppStateRepository::class, null, null),
		scope.get(HealthJournalRepository::class, null, null),
	)
}
