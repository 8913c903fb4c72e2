/*
 * SubscriptionService over the telehealth SDK.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.AWSDK

class SubscriptionServiceImpl(
    private val awsdk: AWSDK
) : SubscriptionService
