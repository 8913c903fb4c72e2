/*
 * A failed web-service call.
 */
package com.brivitra.patientengagement.core.webservice;

public class WebServiceFailedException extends Exception {
    /**
     * Carries only a message; no cause is attached.
     */
    public WebServiceFailedException(String message) {
        super(message);
    }
}
