/*
 * One server-sent-event connection.
 */
package com.fenbevik.flagship.system.serversideevent

interface SseConnection
