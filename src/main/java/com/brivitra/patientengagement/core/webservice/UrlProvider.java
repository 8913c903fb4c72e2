/*
 * The web-service base URLs the components call, by kind.
 */
package com.brivitra.patientengagement.core.webservice;

import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

import java.util.EnumMap;
import java.util.Map;

public class UrlProvider {
    /**
     * A single process-wide instance, so every caller shares the same URLs.
     */
    private static final UrlProvider INSTANCE = new UrlProvider();

    private final Map<UrlType, String> urls = new EnumMap<>(UrlType.class);

    public static UrlProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Setting a type again replaces its earlier URL.
     */
    public void setUrl(UrlType type, String url) {
        urls.put(type, url);
    }

    /**
     * Returns null for a type that has not been set.
     */
    public String getUrl(UrlType type) {
        return urls.get(type);
    }
}
