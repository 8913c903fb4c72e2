/*
 * Stand-in for the ID-scan vendor SDK (not served): the SDK's exception, with its message and an
 * optional error code.
 */
package com.jallelor.sdk.core.exception;

public class JalleLorException extends Exception {
    public final String errorCode;

    public JalleLorException(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
