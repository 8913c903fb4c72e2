/*
 * Answers which app features are switched on.
 */
package com.fenbevik.flagship.corefeature.util

interface FeatureFlagUtility
