/*
 * How a deep link is launched inside the library.
 */
package com.brivitra.patientengagement.core.deeplink;

public enum DeepLinkOption {
    SwitchPersonContext
}
