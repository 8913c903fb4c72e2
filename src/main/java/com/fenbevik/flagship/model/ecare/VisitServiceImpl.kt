/*
 * VisitService over the telehealth SDK.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.AWSDK

class VisitServiceImpl(
    private val awsdk: AWSDK
) : VisitService
