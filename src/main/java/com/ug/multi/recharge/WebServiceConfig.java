/*
 * Holds the relative web service path segment as a mutable static string.
 */
package com.ug.multi.recharge;

public final class WebServiceConfig {

    public static String webServicePath="webservice/";
}
