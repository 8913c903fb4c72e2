/*
 * View model of ui.myhealth.journal's JournalList screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.myhealth.journal

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.healthjournal.HealthJournalRepository

class JournalListViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val healthJournalRepository: HealthJournalRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
