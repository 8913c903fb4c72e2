/*
 * Which education sources the organization offers inline (from the login answer).
 */
package com.brivitra.patientengagement.core.inlineeducation;

import java.util.ArrayList;
import java.util.List;

public class InlineEducationContextProvider {
    /**
     * A single instance is created eagerly and shared by every caller through the static getter.
     */
    private static final InlineEducationContextProvider INSTANCE = new InlineEducationContextProvider();

    /**
     * Starts empty, so a read before any setAvailableContexts call gives an empty list, not null.
     */
    private List<String> availableContexts = new ArrayList<>();

    public static InlineEducationContextProvider getInlineEducationContextProviderInstance() {
        return INSTANCE;
    }

    public void setAvailableContexts(List<String> contexts) {
        // Copies the caller's list, so later changes to that list do not show here. A null list
        // throws.
        availableContexts = new ArrayList<>(contexts);
    }

    public List<String> getAvailableContexts() {
        // Returns the stored list itself, so a caller that changes it changes what every other
        // caller sees.
        return availableContexts;
    }
}
