/*
 * ConsumerService over the telehealth SDK.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.AWSDK

class ConsumerServiceImpl(
    private val awsdk: AWSDK
) : ConsumerService
