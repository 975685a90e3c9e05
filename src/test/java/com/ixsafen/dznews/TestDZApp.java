package com.ixsafen.dznews;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric creates this in place of the manifest's DZApp in every test (its "Test" + name convention):
 * Fresco's native loader can't run on the JVM, so SoLoader goes into test mode before DZApp initialises Fresco.
 */
public class TestDZApp extends DZApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
