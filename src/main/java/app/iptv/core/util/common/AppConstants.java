/*
 * Shared constant: the device type string for television devices.
 */
package app.iptv.core.util.common;

public class AppConstants {
    public static final String DEVICE_TYPE_TV = "tv";
}
