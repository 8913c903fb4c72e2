/*
 * A portal theme: the colour the theme gives each branded element.
 */
package com.brivitra.patientengagement.core.session;

import android.content.Context;

public interface IPETheme {

    int getBrandedColor(Context context, BrandedColor brandedColor);

    /**
     * The branded elements a theme colours.
     */
    enum BrandedColor {
        BAR_TINT_COLOR,
        STATUS_BAR_TINT_COLOR
    }
}
