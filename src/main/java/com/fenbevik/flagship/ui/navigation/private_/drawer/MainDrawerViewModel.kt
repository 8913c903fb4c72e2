/*
 * View model of ui.navigation.private_.drawer's MainDrawer screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.navigation.private_.drawer

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.util.FeatureFlagUtility
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository

/**
 * Extends BaseViewModel rather than BaseNavigationViewModel, so it takes no ConnectivityDetector
 * and passes only authRepository and appStateRepository up. The other four dependencies are kept
 * as private properties. Koin builds it through this constructor, so each of the six parameters
 * has to be resolvable there, and adding or removing one means changing that definition too.
 */
class MainDrawerViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val identityRepository: IdentityRepository,
  private val familyAccessRepository: FamilyAccessRepository,
  private val featureFlagUtility: FeatureFlagUtility,
  private val enhancedVerificationRepository: EnhancedVerificationRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)
