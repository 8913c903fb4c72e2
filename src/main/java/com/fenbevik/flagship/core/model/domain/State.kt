/*
 * A US state as the bundled states list gives it: its postal abbreviation and its name.
 */
package com.fenbevik.flagship.core.model.domain

data class State(
    val abbreviation: String,
    val name: String
)
