/*
 * A file attached to a provider message; its content is fetched by message and attachment id.
 */
package com.fenbevik.flagship.model.domain.messaging

data class Attachment(val id: String, val title: String)
