package com.dorlebex.minimouse.minimouse.Utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class IPUtils {

    /**
     * The phone's Wi-Fi IPv4 address as dotted text, or null when Wi-Fi reports none.
     */
    public static String getLocalIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return null;
        }
        // WifiInfo keeps the first octet in the lowest byte
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    public static boolean isValidIp(String ip) {
        String part = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
        return ip.matches(part + "(\\." + part + "){3}");
    }
}
