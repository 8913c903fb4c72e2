/*
 * Answers which app features are switched on, from the feature flags served for the user.
 */
package com.fenbevik.flagship.corefeature.util

import com.fenbevik.flagship.model.userprofile.FeatureFlexingRepository

class FeatureFlagUtility(private val featureFlexingRepository: FeatureFlexingRepository)
