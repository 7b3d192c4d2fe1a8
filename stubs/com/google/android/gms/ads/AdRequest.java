// Stand-in for Google Mobile Ads, which no registry here serves. There is no ad service: the
// banner stays empty, and the interstitial shows nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
