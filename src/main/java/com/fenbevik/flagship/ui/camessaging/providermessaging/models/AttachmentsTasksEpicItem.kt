/*
 * Item whose message id and header title are fixed, while subtitle, type, data and action can be
 * reassigned.
 *
 * Turns one provider message into the rows shown for its attachments and tasks, each row carrying
 * a click action that reports back through the adapter's MessageInteraction.
 * attachmentsAndTasksMaker creates every row with a no-op action, then hands it to
 * attachmentAndTasksActionMapper, which picks the real action by matching the row's itemType
 * string. The itemType strings written by the maker must match the mapper's branches exactly,
 * since each branch casts the row's data back to the type the maker stored under that string.
 */
package com.fenbevik.flagship.ui.camessaging.providermessaging.models

import com.fenbevik.flagship.model.domain.messaging.Attachment
import com.fenbevik.flagship.model.domain.messaging.GeneralQuestionnaire
import com.fenbevik.flagship.model.domain.messaging.HistoryQuestionnaire
import com.fenbevik.flagship.model.domain.messaging.Message
import com.fenbevik.flagship.model.domain.messaging.SchedulingTicket
import com.fenbevik.flagship.ui.camessaging.providermessaging.ProviderMessagingAdapter

class AttachmentsTasksEpicItem(
    val msgId: Long,
    val headerTitle: String?,
    var subtitle: String?,
    var itemType: String?,
    var data: Any,
    var action: () -> Unit
)

fun attachmentsAndTasksMaker(
    epicMessage: Message,
    epicInteraction: ProviderMessagingAdapter.MessageInteraction
): List<AttachmentsTasksEpicItem>? {
    val epicItems = mutableListOf<AttachmentsTasksEpicItem>()

    // Rows are built only when attachments is non-null and non-empty, or tasks is non-null; an
    // empty attachment list with null tasks returns null, while null attachments with non-null
    // tasks returns a list that may be empty.
    if (epicMessage.attachments?.isEmpty() == false || epicMessage.tasks != null) {
        // Rows come out in a fixed order: attachments first, then general questionnaires, history
        // questionnaires and scheduling tickets.
        epicMessage.attachments?.forEach { item ->
            val listItem = AttachmentsTasksEpicItem(epicMessage.messageId, item.title, "", "attachments", item) {}
            attachmentAndTasksActionMapper(listItem, epicInteraction)
            epicItems.add(listItem)
        }
        epicMessage.tasks?.apply {
            generalQuestionnaires?.forEach { item ->
                val listItem = AttachmentsTasksEpicItem(
                    epicMessage.messageId,
                    "Questionnaire\nGeneral",
                    "Complete Questionnaire",
                    "Questionnaire\nGeneral",
                    item
                ) {}
                attachmentAndTasksActionMapper(listItem, epicInteraction)
                epicItems.add(listItem)
            }
            historyQuestionnaires?.forEach { item ->
                val listItem = AttachmentsTasksEpicItem(
                    epicMessage.messageId,
                    "Questionnaire\nHistory",
                    "Complete Questionnaire",
                    "Questionnaire\nHistory",
                    item
                ) {}
                attachmentAndTasksActionMapper(listItem, epicInteraction)
                epicItems.add(listItem)
            }
            schedulingTickets?.forEach { item ->
                val listItem = AttachmentsTasksEpicItem(
                    epicMessage.messageId,
                    "In-Office Visit",
                    "Schedule Appointment",
                    "In-Office Visit",
                    item
                ) {}
                attachmentAndTasksActionMapper(listItem, epicInteraction)
                epicItems.add(listItem)
            }
        }
    } else {
        return null
    }
    return epicItems
}

private fun attachmentAndTasksActionMapper(
    attachmentsTasksEpicItem: AttachmentsTasksEpicItem,
    actions: ProviderMessagingAdapter.MessageInteraction,
) {
    // An itemType that matches no branch keeps the row's original no-op action.
    when (attachmentsTasksEpicItem.itemType) {
        "In-Office Visit" -> {
            attachmentsTasksEpicItem.action = {
                actions.onSchedulingTicketClicked(attachmentsTasksEpicItem.data as SchedulingTicket)
            }
        }
        "Questionnaire\nGeneral" -> {
            attachmentsTasksEpicItem.action = {
                actions.onGeneralQuestionnaireClicked(attachmentsTasksEpicItem.data as GeneralQuestionnaire)
            }
        }
        "Questionnaire\nHistory" -> {
            attachmentsTasksEpicItem.action = {
                actions.onHistoricQuestionnaireClicked(attachmentsTasksEpicItem.data as HistoryQuestionnaire)
            }
        }
        "attachments" -> {
            // Only attachment clicks also pass the message id along with the data.
            attachmentsTasksEpicItem.action = {
                actions.onAttachmentClicked(attachmentsTasksEpicItem.msgId, attachmentsTasksEpicItem.data as Attachment)
            }
        }
    }
}