// Stand-in for Firebase Cloud Messaging, which needs Google Play services and Google's servers.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    public static final Pattern b = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static FirebaseMessaging instance;

    public final Topics a = new Topics();

    public static synchronized FirebaseMessaging a() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public static class Topics {
        /**
         * Subscriptions live only in this in-memory set, whereas Firebase Cloud Messaging itself
         * registers each topic with its servers.
         */
        private final Set<String> subscribed = new LinkedHashSet<>();

        // operation is "S!<topic>" to subscribe or "U!<topic>" to unsubscribe
        public synchronized void a(String operation) {
            String topic = operation.substring(2);
            if (operation.startsWith("S!")) {
                subscribed.add(topic);
            } else if (operation.startsWith("U!")) {
                subscribed.remove(topic);
            }
        }

        public synchronized Set<String> subscribed() {
            return new LinkedHashSet<>(subscribed);
        }
    }
}
