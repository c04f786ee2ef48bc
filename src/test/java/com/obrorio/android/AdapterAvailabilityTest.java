/*
 * Checks that each ad adapter reports itself unavailable when it is loaded through a class loader
 * that sees only the adapter's own code location, the Android classes and the JDK.
 */
package com.obrorio.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obrorio.android.adcolony.AdColonyAdapter;
import com.obrorio.android.hyprmx.HyprMxAdapter;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/**
 * Loads the adapters where the SDK stand-ins are not on the classpath.
 */
public class AdapterAvailabilityTest {

    @Test
    public void adaptersWithoutTheirSdkAreUnavailable() throws Exception {
        // getCodeSource().getLocation() gives the directory or jar that each class came from.
        URL[] urls = {AdColonyAdapter.class.getProtectionDomain().getCodeSource().getLocation(), Activity.class.getProtectionDomain().getCodeSource().getLocation()};
        // With the platform loader as parent, only JDK classes and classes at these two locations
        // can be loaded.
        try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
            for (Class<?> adapter : new Class<?>[] {AdColonyAdapter.class, HyprMxAdapter.class}) {
                // The constructor is looked up with this loader's Activity, because one class
                // loaded by two loaders is two distinct types. (Object) null passes a single null
                // argument.
                Object instance = loader.loadClass(adapter.getName()).getConstructor(loader.loadClass(Activity.class.getName())).newInstance((Object) null);
                // invoke returns a boxed Boolean, which must equal false.
                assertEquals(false, instance.getClass().getMethod("isAvailable").invoke(instance));
            }
        }
    }
}
