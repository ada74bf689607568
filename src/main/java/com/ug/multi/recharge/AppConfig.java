/*
 * Holds the service host name and app path as mutable static strings.
 */
package com.ug.multi.recharge;

public final class AppConfig {

    public static String domain="app-service.example";

    public static String appPath = "/App/";
}
