/*
 * Converts Android colour ints to and from HSLuv / HPLuv (org.hsluv's converter); results are
 * opaque, with channels clamped to 0-255.
 */
package com.brivitra.patientengagement.core.utilities.color;

import android.graphics.Color;

import org.hsluv.HUSLColorConverter;

public class ColorConverter {
    public static HuslColor convertColorToHUSLColor(int color) {
        // Channels are scaled from 0-255 to 0-1 for the converter, and alpha is dropped. The
        // result array is ordered hue, saturation, lightness.
        double[] hsl = HUSLColorConverter.rgbToHsluv(new double[]{Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0});
        return new HuslColor(hsl[0], hsl[1], hsl[2]);
    }

    public static int convertHUSLColorToColor(HuslColor huslColor) {
        return toColor(HUSLColorConverter.hsluvToRgb(new double[]{huslColor.getHue(), huslColor.getSaturation(), huslColor.getLightness()}));
    }

    /**
     * Same as convertHUSLColorToColor, but it reads the values as HPLuv.
     */
    public static int convertHUSLpColorToColor(HuslColor huslColor) {
        return toColor(HUSLColorConverter.hpluvToRgb(new double[]{huslColor.getHue(), huslColor.getSaturation(), huslColor.getLightness()}));
    }

    private static int toColor(double[] rgb) {
        // Color.rgb always gives an opaque colour.
        return Color.rgb(channel(rgb[0]), channel(rgb[1]), channel(rgb[2]));
    }

    private static int channel(double value) {
        // The value is clamped before rounding: 1.02 → 255, -0.01 → 0, and 0.5 → 127.5, which
        // rounds to 128.
        return (int) Math.round(Math.max(0, Math.min(1, value)) * 255);
    }
}
