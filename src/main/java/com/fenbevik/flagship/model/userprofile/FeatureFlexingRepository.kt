/*
 * Feature flags served for the user.
 */
package com.fenbevik.flagship.model.userprofile

interface FeatureFlexingRepository
