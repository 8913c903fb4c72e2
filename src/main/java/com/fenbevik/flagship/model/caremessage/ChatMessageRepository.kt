/*
 * Care-advocate chat messages and their files.
 */
package com.fenbevik.flagship.model.caremessage

interface ChatMessageRepository
