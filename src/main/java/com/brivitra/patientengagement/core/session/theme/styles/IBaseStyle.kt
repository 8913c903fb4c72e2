/*
 * A theme style that a site-wide override may set: its name and the attributes it has.
 */
package com.brivitra.patientengagement.core.session.theme.styles

interface IBaseStyle {
    val themeStyleName: String
    val attributeNames: List<String>
}
