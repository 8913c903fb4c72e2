/*
 * Doctor and location search for the find-care screens.
 */
package com.fenbevik.flagship.model

interface SearchRepository
