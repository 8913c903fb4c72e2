/*
 * Item whose message id and header title are fixed, while subtitle, type, data and action can be
 * reassigned.
 */
package com.fenbevik.flagship.ui.camessaging.providermessaging.models

class AttachmentsTasksEpicItem(
    val msgId: Long,
    val headerTitle: String?,
    var subtitle: String?,
    var itemType: String?,
    var data: Any,
    var action: () -> Unit
)
