/*
 * SseConnection over HTTP.
 */
package com.fenbevik.flagship.system.serversideevent

class SseConnectionService : SseConnection
