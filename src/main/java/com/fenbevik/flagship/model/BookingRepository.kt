/*
 * Books and keeps the appointments the find-care flow makes.
 */
package com.fenbevik.flagship.model

interface BookingRepository
