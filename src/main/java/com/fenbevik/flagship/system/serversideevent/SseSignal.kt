/*
 * Server-sent-event signals from the back end (new messages, notifications).
 */
package com.fenbevik.flagship.system.serversideevent

import com.fenbevik.flagship.core.config.Configurable

interface SseSignal : Configurable
