package com.fenbevik.flagship.coreui.dialog

/**
 * Marker annotation for nested DSL style dialog builders.
 *
 * Classes or methods annotated with it are treated as part of the same DSL, so receivers of outer
 * scopes can't be used implicitly inside a nested scope.
 */
@DslMarker
internal annotation class DslDialog
