/*
 * AuthenticationService over the telehealth SDK.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.AWSDK

class AuthenticationServiceImpl(
    private val awsdk: AWSDK
) : AuthenticationService
