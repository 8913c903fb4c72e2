/*
 * The features a login or patient access may use (read by Gson).
 */
package com.brivitra.patientengagement.authentication.login.models;

import java.util.List;

public class AccessInformation {
    private List<String> disabledFeatures;
    private List<String> enabledFeatures;
    private boolean allowRxRefill;

    public List<String> getDisabledFeatures() {
        return disabledFeatures;
    }

    public List<String> getEnabledFeatures() {
        return enabledFeatures;
    }

    public boolean isAllowRxRefill() {
        return allowRxRefill;
    }
}
