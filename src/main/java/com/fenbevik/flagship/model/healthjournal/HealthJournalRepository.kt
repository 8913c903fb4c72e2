/*
 * The user's health journal entries.
 */
package com.fenbevik.flagship.model.healthjournal

interface HealthJournalRepository
