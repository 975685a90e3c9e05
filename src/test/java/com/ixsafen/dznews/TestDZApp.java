package com.ixsafen.dznews;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.presenter.PresenterManager;

/**
 * Robolectric creates this in place of the manifest's DZApp in every test (its "Test" + name convention):
 * Fresco's native loader can't run on the JVM, so SoLoader goes into test mode before DZApp initialises Fresco;
 * and each test starts as a new process would, without the singletons a former test filled.
 */
public class TestDZApp extends DZApp {
    @Override
    public void onCreate() {
        // Must run before super.onCreate, which initialises Fresco.
        SoLoader.setInTestMode();
        reset(DataManager.class);
        reset(PresenterManager.class);
        super.onCreate();
    }

    private static void reset(Class<?> singleton) {
        try {
            // Both singletons keep their instance in a static field named mInstance. If that field
            // is renamed, every test fails here.
            Field instance = singleton.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
