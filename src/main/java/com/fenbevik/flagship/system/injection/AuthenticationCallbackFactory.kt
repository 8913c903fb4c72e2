/*
 * Provides the AuthenticationCallback binding as a new AuthenticationCallbackImpl that needs no
 * dependencies. The scope and parameters are unused, so each invocation of this factory constructs
 * a separate instance.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.model.auth.AuthenticationCallback
import com.fenbevik.flagship.core.model.auth.AuthenticationCallbackImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthenticationCallbackFactory : Function2<Scope, DefinitionParameters, AuthenticationCallback> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationCallback {
        return AuthenticationCallbackImpl()
    }
}
