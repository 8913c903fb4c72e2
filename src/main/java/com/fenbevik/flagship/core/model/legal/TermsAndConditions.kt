/*
 * The terms and conditions text the user accepts. Moshi reads and writes it through its generated-
 * style TermsAndConditionsJsonAdapter (found by name through @JsonClass).
 */
package com.fenbevik.flagship.core.model.legal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsAndConditions(val content: String)
