/*
 * Parses CSS colour values ("#rrggbb", "#rgb", "rgb(r, g, b)", "rgba(r, g, b, a)") into colour ints.
 */
package com.brivitra.patientengagement.core.utilities.color;

import android.graphics.Color;

public class ColorUtil {
    /**
     * @return the colour, or null when the value is not a CSS colour
     */
    public static Integer parseRGBAString(String value) {
        if (value == null) {
            return null;
        }
        String css = value.trim().toLowerCase();
        try {
            if (css.startsWith("#")) {
                String hex = css.substring(1);
                if (hex.length() == 3) {
                    hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
                }
                return hex.length() == 6 ? Color.parseColor("#" + hex) : null;
            }
            int open = css.indexOf('(');
            if ((css.startsWith("rgb(") || css.startsWith("rgba(")) && css.endsWith(")")) {
                String[] parts = css.substring(open + 1, css.length() - 1).split(",");
                if (parts.length < 3) {
                    return null;
                }
                int alpha = parts.length > 3 ? (int) Math.round(Double.parseDouble(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return null;
    }
}
