/*
 * A colour in HSLuv terms: hue 0-360, saturation and lightness 0-100.
 */
package com.brivitra.patientengagement.core.utilities.color;

/**
 * An immutable value, because its fields are set only in the constructor.
 */
public class HuslColor {
    private final double hue;
    private final double saturation;
    private final double lightness;

    /**
     * Values are stored as given, with no range check.
     */
    public HuslColor(double hue, double saturation, double lightness) {
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
    }

    public double getHue() {
        return hue;
    }

    public double getSaturation() {
        return saturation;
    }

    public double getLightness() {
        return lightness;
    }
}
