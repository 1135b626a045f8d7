// Stand-in for the Facebook Audience Network SDK's AdError (ad service, not rebuilt).
package com.facebook.ads;

public final class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
