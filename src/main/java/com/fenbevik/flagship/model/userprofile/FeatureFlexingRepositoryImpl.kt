/*
 * FeatureFlexingRepository over the feature flexing API.
 */
package com.fenbevik.flagship.model.userprofile

import com.fenbevik.flagship.model.api.FeatureFlexingApi

class FeatureFlexingRepositoryImpl(
    private val api: FeatureFlexingApi
) : FeatureFlexingRepository
