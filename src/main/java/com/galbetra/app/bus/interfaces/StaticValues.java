package com.galbetra.app.bus.interfaces;

/**
 * Values the application sets once at start.
 */
public class StaticValues {

    private static String appName;

    public static void setAppName(String name) {
        appName = name;
    }

    public static String getAppName() {
        return appName;
    }
}
