/*
 * Holds string tags that name bus events; it defines only a test tag.
 */
package com.ixrovik.trainfans.SystemtService.Config;

public class BusEventTag {
    public static final String RXBUS_TEST = "rxbus_test";
}
