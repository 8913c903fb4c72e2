/*
 * A closed set of three text colors, so a `when` over it needs no else branch.
 */
package com.fenbevik.flagship.coreui.view

sealed class TextViewColor {
    object Green : TextViewColor()
    object Red : TextViewColor()
    object Grey : TextViewColor()
}
