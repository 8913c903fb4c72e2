/*
 * Keeps text entry to characters the portal accepts in a username (no control characters).
 */
package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class CharacterSetInputFilter implements InputFilter {
    public CharacterSetInputFilter(Context context) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (!Character.isISOControl(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        // For example, inserting "ab\tc" keeps "abc", whose length 3 is not 4, so "abc" is
        // returned. Text with no control characters returns null and keeps any spans the source
        // had.
        return kept.length() == end - start ? null : kept;
    }
}
