/*
 * Site-wide theme settings: for each style by name, the values given to its attributes.
 */
package com.brivitra.patientengagement.core.session.theme.models

data class ThemeSettings(val styles: List<StyleSettings>)

data class StyleSettings(val name: String, val attributes: Map<String, String>) {
    fun getAttributeValue(attribute: String): String? = attributes[attribute]
}
