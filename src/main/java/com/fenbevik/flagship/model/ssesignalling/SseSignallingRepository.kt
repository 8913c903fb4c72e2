/*
 * Server-sent-event signals (new messages, notifications).
 */
package com.fenbevik.flagship.model.ssesignalling

interface SseSignallingRepository
