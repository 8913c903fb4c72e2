/*
 * Encrypted on-device store of the care team.
 */
package com.fenbevik.flagship.model.storage

interface CareTeamStorage
