/*
 * A portal theme: the colour the theme gives each branded element.
 */
package com.brivitra.patientengagement.core.session

import android.content.Context

interface IPETheme {

    /**
     * Resolves one branded element to a colour int through the given context. ActionButton and
     * CoreButton pass the result straight to setTextColor and to background colours.
     */
    fun getBrandedColor(context: Context, brandedColor: BrandedColor): Int

    /**
     * The branded elements a theme colours.
     */
    enum class BrandedColor {
        /**
         * The first constant, for an element that no other constant names.
         */
        UNKNOWN,
        PERSON_COLOR_1,
        PERSON_COLOR_2,
        PERSON_COLOR_3,
        PERSON_COLOR_4,
        PERSON_COLOR_5,
        PERSON_COLOR_6,
        PERSON_COLOR_7,
        PERSON_TEXT_COLOR_1,
        PERSON_TEXT_COLOR_2,
        PERSON_TEXT_COLOR_3,
        PERSON_TEXT_COLOR_4,
        PERSON_TEXT_COLOR_5,
        PERSON_TEXT_COLOR_6,
        PERSON_TEXT_COLOR_7,
        BACKGROUND_COLOR,
        BAR_BUTTON_COLOR,
        BAR_TEXT_COLOR,
        BAR_TINT_COLOR,
        HEADER_BACKGROUND_COLOR,
        HEADER_TEXT_COLOR,
        INCONCLUSIVE_BUTTON_COLOR,
        INFORMATIONAL_BACKGROUND_COLOR,
        /**
         * ActionButton's tertiary style draws its text in this colour.
         */
        LINK_COLOR,
        LOGIN_BUTTON_COLOR,
        LOGIN_BUTTON_TEXT_COLOR,
        NEGATIVE_BACKGROUND_COLOR,
        NEGATIVE_BUTTON_COLOR,
        NEGATIVE_BUTTON_TEXT_COLOR,
        NEGATIVE_TEXT_COLOR,
        /**
         * ActionButton's neutral style fills its background with this colour and also uses it as
         * the outline.
         */
        NEUTRAL_BUTTON_COLOR,
        /**
         * ActionButton's neutral style uses this for its text.
         */
        NEUTRAL_BUTTON_TEXT_COLOR,
        POSITIVE_BACKGROUND_COLOR,
        /**
         * CoreButton fills a primary positive button with this colour through the background tint.
         */
        POSITIVE_BUTTON_COLOR,
        /**
         * CoreButton draws a primary positive button's text in this colour.
         */
        POSITIVE_BUTTON_TEXT_COLOR,
        POSITIVE_TEXT_COLOR,
        POSITIVE_SEMANTIC_COLOR,
        SIGNUP_BUTTON_COLOR,
        SIGNUP_BUTTON_TEXT_COLOR,
        STATUS_BAR_TINT_COLOR,
        TAB_BAR_SELECTED_ITEM_COLOR,
        TINT_COLOR,
        UNREAD_INDICATOR_COLOR,
        UNREAD_INDICATOR_DOT_COLOR,
        WARNING_BACKGROUND_COLOR
    }
}
