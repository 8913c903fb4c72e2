/*
 * Where a deep link came from.
 */
package com.brivitra.patientengagement.core.deeplink;

public enum DeepLinkContext {
    External,
    PushNotification
}
