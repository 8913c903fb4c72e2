/*
 * One dropdown choice with its label, stored value, selection flag and parentId string.
 */
package com.fenbevik.flagship.coreui.view

data class DropdownSectionItemOption(
    val parentId: String,
    val label: String,
    val value: String,
    val selected: Boolean
)
