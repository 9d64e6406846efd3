package com.dorlebex.minimouse.minimouse.manager;

public class Config {

    /**
     * The licence server's URL: the system property minimouse.licence.url, else the server's own
     * address.
     */
    public static String getLicenceUrl() {
        // Read on every call, so a changed property affects the next request.
        return System.getProperty("minimouse.licence.url", "http://203.0.113.10/api/index.php/Api/api");
    }
}
