/*
 * The demographics that the profile ID scan returns, handed to the profile's user summary screen
 * as a navigation argument (Parcelable). The first commit reads none of its fields.
 */
package com.fenbevik.flagship.feature.verification.enhanced.model.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ProfileDemographicsResponse() : Parcelable
