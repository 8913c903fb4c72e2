/*
 * Gives the portal's current theme (the signed-in organization's, else the library default).
 */
package com.brivitra.patientengagement.core.session;

import epic.mychart.android.library.general.ThemeProvider;

public class PEThemeProvider {
    public static IPETheme getCurrentTheme() {
        return ThemeProvider.getTheme();
    }
}
