/*
 * E-care (telehealth) visits, consumers and messages.
 */
package com.fenbevik.flagship.model.ecare

interface ECareRepository
