/*
 * Telehealth SDK consumers (the patient and dependants).
 */
package com.fenbevik.flagship.model.ecare

interface ConsumerService
