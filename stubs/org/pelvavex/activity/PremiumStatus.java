// Stand-in for the billing/purchase check: the app has no billing, so premium is not active
// (unpaid) unless a test's own call sets it with setActiveForTest.
package org.pelvavex.activity;

public class PremiumStatus {
    private static boolean active;

    public static boolean isActive() {
        return active;
    }

    public static void setActiveForTest(boolean isActive) {
        active = isActive;
    }
}
