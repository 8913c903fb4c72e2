/*
 * View model of ui.findcare.testsandimaging.mammogramquestionnaire's MammogramQuestionnaire screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.testsandimaging.mammogramquestionnaire

import android.content.Context
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.system.repository.MyChartUrlRepository

class MammogramQuestionnaireViewModel(
  private val context: Context,
  authenticationRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val myChartUrls: MyChartUrlRepository,
  private val healthRecords: HealthRecordsRepository
) : BaseViewModel<BaseState>(authenticationRepository, appStateRepository)
