/*
 * Stand-in for the Google Mobile Ads class of this name (the ad service is not rebuilt here):
 * only the members this app calls; no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** Nothing is fetched: the ad stays unloaded. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false; in the library, true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
