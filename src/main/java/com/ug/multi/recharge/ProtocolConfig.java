/*
 * Holds the https scheme prefix as a mutable static string.
 */
package com.ug.multi.recharge;

public final class ProtocolConfig
{
    public static String httpPrefix="https://";
}
