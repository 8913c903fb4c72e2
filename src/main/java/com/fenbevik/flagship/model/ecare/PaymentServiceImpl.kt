/*
 * PaymentService over the telehealth SDK.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.AWSDK

class PaymentServiceImpl(
    private val awsdk: AWSDK
) : PaymentService
