/*
 * The kinds of session token.
 */
package com.brivitra.patientengagement.core.webservice.annotation;

public enum TokenType {
    MyChart
}
