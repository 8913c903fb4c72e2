/*
 * The kinds of web-service base URL.
 */
package com.brivitra.patientengagement.core.webservice.annotation;

public enum UrlType {
    Interconnect
}
