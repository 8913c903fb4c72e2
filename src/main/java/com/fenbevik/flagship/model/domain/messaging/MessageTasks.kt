/*
 * The tasks a provider message asks of the patient: questionnaires to fill in (their pages) and
 * scheduling tickets to book an appointment with.
 */
package com.fenbevik.flagship.model.domain.messaging

data class MessageTasks(
    val generalQuestionnaires: List<GeneralQuestionnaire>? = null,
    val historyQuestionnaires: List<HistoryQuestionnaire>? = null,
    val schedulingTickets: List<SchedulingTicket>? = null
)

data class GeneralQuestionnaire(val url: String)

data class HistoryQuestionnaire(val url: String)

data class SchedulingTicket(val ticket: String)
