// Stand-in for the Facebook Audience Network error (com.facebook.ads.AdError).
package com.facebook.ads;

/**
 * Carries only a message, while the Audience Network AdError also carries an error code.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
