/*
 * Patient access code (PAC) self-verification.
 */
package com.fenbevik.selfverification.pac.data

interface PacRepository
