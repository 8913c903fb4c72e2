/*
 * Notices shown on the home screen.
 */
package com.fenbevik.flagship.model.costeam

interface NoticesEngineRepository
