/*
 * On-device key-value store shared by the repositories.
 */
package com.fenbevik.flagship.model.storage

interface LocalStorage
