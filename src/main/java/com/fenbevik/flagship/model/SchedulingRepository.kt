/*
 * Scheduling data (visit types, slots, tickets) for the find-care and health-record screens.
 */
package com.fenbevik.flagship.model

interface SchedulingRepository
