package com.obsalor.app;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this class in App's place (same package, name "Test" + App): Fresco's
 * SoLoader finds no native-library folder on the JVM unless it is put in test mode first.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
