/*
 * Stand-in for the Google Mobile Ads class of this name (the ad service is not rebuilt here):
 * only the members this app calls; no ad ever loads.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
