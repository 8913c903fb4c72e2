/*
 * Messages between the user and providers.
 */
package com.fenbevik.flagship.model.providermessage

interface ProviderMessageRepository
