package com.fenbevik.flagship.core.model.login

import com.fenbevik.flagship.core.model.domain.auth.LoginState

/**
 * Exception carrying the [LoginState.Failed] state of a failed login, optionally wrapping the underlying
 * [exception] as its cause.
 */
class LoginException(val loginState: LoginState.Failed, val exception: Exception? = null) : Exception(exception)
