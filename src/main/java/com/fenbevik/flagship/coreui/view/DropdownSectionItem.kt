/*
 * Holds one dropdown section's id, header, body text and optional list of choices.
 */
package com.fenbevik.flagship.coreui.view

data class DropdownSectionItem(
    val id: String,
    val header: String,
    val body: String,
    val options: List<DropdownSectionItemOption>?
)
