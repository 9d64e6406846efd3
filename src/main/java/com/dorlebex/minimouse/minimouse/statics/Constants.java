/*
 * Holds shared static strings: three key names, among them the guid key, and the app package name.
 */
package com.dorlebex.minimouse.minimouse.statics;

public class Constants {

    public static String screenAlwaysOnKey = "IS_SCREEN_ALWAYS_ON";
    public static String soundEffectOpenKey = "IS_SOUND_EFFECT_OPEN";
    public static String guidKey = "guid";

    public static String packageName = "com.dorlebex.minimouse";
}
