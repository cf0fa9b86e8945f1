// Stand-in for Firebase (FirebaseApp), which needs Google Play services and Google's servers.
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

import c.e.d.m.m;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final Components d = new Components();

    /**
     * Creates the app on first call, whereas Firebase's getInstance throws IllegalStateException
     * if the app was never initialized.
     */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }

    // checks that the app is not deleted; this one never is
    public void a() {
    }

    public static class Components {
        private final Map<Class<?>, Object> components = new HashMap<>();

        Components() {
            components.put(m.class, new m());
        }

        public <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
