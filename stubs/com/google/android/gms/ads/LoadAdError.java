// Stand-in for Google Mobile Ads, which no registry here serves. There is no ad service: the
// banner stays empty, and the interstitial shows nothing.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String mMessage;

    public LoadAdError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
