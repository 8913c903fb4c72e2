/*
 * Stand-in for the ID-scan vendor SDK (not served): the kind of a consent; an active one is given
 * with a switch.
 */
package com.ixrerex.sdk.enums

enum class IxrerexConsentType {
    ACTIVE
}
