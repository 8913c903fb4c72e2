/*
 * A care advocate or provider of the patient's care team, handed between screens as a
 * navigation argument.
 */
package com.fenbevik.flagship.model.domain.careteam

import java.io.Serializable

class EpicProviders : Serializable
