/*
 * String helpers of the portal core.
 */
package com.brivitra.patientengagement.core.utilities;

public class StringUtils {
    public static boolean isNullOrWhiteSpace(String value) {
        return value == null || value.trim().isEmpty();
    }
}
