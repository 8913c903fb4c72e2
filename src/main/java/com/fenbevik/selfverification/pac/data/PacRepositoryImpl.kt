/*
 * PacRepository over the PAC API.
 */
package com.fenbevik.selfverification.pac.data

class PacRepositoryImpl(
    private val pacApi: PacApi
) : PacRepository
