/*
 * The error of one form field in an ErrorData body.
 */
package com.fenbevik.flagship.core.model.domain.errors;

public class FieldErrors {
    public String field;
    public String message;
}
