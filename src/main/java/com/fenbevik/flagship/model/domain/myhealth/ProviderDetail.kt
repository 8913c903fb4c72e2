/*
 * The provider of a health-records entry (a visit): the name shown with it.
 */
package com.fenbevik.flagship.model.domain.myhealth

data class ProviderDetail(
    val name: String? = null
)
