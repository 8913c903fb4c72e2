/*
 * The portal's action button: coloured from a theme by its style (a text-only tertiary button or
 * a filled neutral one), or with the colours given.
 */
package com.brivitra.patientengagement.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.brivitra.patientengagement.core.session.IPETheme;

public class ActionButton extends AppCompatButton {
    public enum ButtonStyle {
        TERTIARY,
        NEUTRAL_PRIMARY
    }

    private IPETheme theme;
    private ButtonStyle style = ButtonStyle.NEUTRAL_PRIMARY;

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTheme(IPETheme theme) {
        this.theme = theme;
        applyTheme();
    }

    public void setStyle(ButtonStyle style) {
        this.style = style;
        applyTheme();
    }

    /** A tertiary button shows the colour in its text; a neutral one is filled with it, edged in the outline colour. */
    public void setButtonColors(int color, int outlineColor) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        if (style == ButtonStyle.TERTIARY) {
            background.setColor(Color.TRANSPARENT);
            setTextColor(color);
        } else {
            background.setColor(color);
            background.setStroke(Math.round(getResources().getDisplayMetrics().density), outlineColor);
        }
        setBackground(background);
    }

    private void applyTheme() {
        if (theme == null) {
            return;
        }
        if (style == ButtonStyle.TERTIARY) {
            setButtonColors(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.LINK_COLOR), Color.TRANSPARENT);
        } else {
            int color = theme.getBrandedColor(getContext(), IPETheme.BrandedColor.NEUTRAL_BUTTON_COLOR);
            setButtonColors(color, color);
            setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.NEUTRAL_BUTTON_TEXT_COLOR));
        }
    }
}
