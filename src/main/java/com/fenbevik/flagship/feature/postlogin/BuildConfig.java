package com.fenbevik.flagship.feature.postlogin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.fenbevik.flagship.feature.postlogin";

  public static final String BUILD_TYPE = "release";

  public static final String EPIC_INSTANCE_ENV = "MyChartTST";

  public static final boolean EPIC_ENABLE_SCREENSHOTS = true;

  public static final String MedalliaApiKey = "YOUR_MEDALLIA_API_KEY";

  public static final String GooglePlacesApiKey = "YOUR_GOOGLE_PLACES_API_KEY";

  public static final String app_version__c = "5.5.12";
}
