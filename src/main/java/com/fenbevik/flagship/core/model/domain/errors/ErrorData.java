/*
 * The error body the back end sends with a failed request: a description, an error text and the
 * errors of single form fields. Plain Java so that Moshi's reflective adapter parses it
 * (HttpApiException.parseErrorBody).
 */
package com.fenbevik.flagship.core.model.domain.errors;

import java.util.List;

public class ErrorData {
    public String error;
    public String description;
    public List<FieldErrors> fieldErrors;
}
