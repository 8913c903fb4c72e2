/*
 * Stand-in for the ID-scan vendor SDK (not served): one consent text and its kind. The text is
 * given as it is, without link styling.
 */
package com.ixrerex.sdk.consent

import android.text.Spanned
import android.text.SpannedString
import com.ixrerex.sdk.enums.IxrerexConsentType

class IxrerexConsentItem(val type: IxrerexConsentType, private val text: String) {

    fun spannedTextWithLinkColor(linkColor: Int): Spanned = SpannedString(text)
}
