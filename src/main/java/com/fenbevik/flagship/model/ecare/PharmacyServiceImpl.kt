/*
 * PharmacyService over the telehealth SDK.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.AWSDK

class PharmacyServiceImpl(
    private val awsdk: AWSDK
) : PharmacyService
