/*
 * The binding variable ids of the com.fenbevik.flagship module's layouts.
 */
package com.fenbevik.flagship;

public class BR {
  public static final int _all = 0;

  public static final int region = 1;
}
