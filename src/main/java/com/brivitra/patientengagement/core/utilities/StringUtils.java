/*
 * String helpers of the portal core.
 */
package com.brivitra.patientengagement.core.utilities;

public class StringUtils {
    public static boolean isNullOrWhiteSpace(CharSequence value) {
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The non-empty parts of value between the delimiters (empty for null). */
    public static java.util.List<String> parseDelimited(String value, char delimiter) {
        java.util.List<String> parts = new java.util.ArrayList<>();
        if (value != null) {
            for (String part : value.split(java.util.regex.Pattern.quote(String.valueOf(delimiter)))) {
                if (!part.isEmpty()) {
                    parts.add(part);
                }
            }
        }
        return parts;
    }

    /** Wraps HTML content in a page whose text aligns with the layout direction. */
    public static String wrapHtmlContentInAlignmentCss(android.content.Context context, String content) {
        boolean rtl = context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
        return "<html><head><style>body{text-align:" + (rtl ? "right" : "left") + ";}</style></head><body>" + content + "</body></html>";
    }
}
