/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.ixrovik.trainfans;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.ixrovik.trainfans.permission.MIPUSH_RECEIVE";
  }
}
