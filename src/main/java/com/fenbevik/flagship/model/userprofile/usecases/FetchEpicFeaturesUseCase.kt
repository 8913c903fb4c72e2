/*
 * Fetches the MyChart features enabled for the user.
 */
package com.fenbevik.flagship.model.userprofile.usecases

interface FetchEpicFeaturesUseCase
