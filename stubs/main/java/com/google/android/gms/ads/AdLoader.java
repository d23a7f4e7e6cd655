/*
 * Stand-in for the Google Mobile Ads class of this name (the ad service is not rebuilt here):
 * only the members this app calls; no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    /** No ad network answers here: nothing loads and no listener is called. */
    public void loadAd(AdRequest request) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        /**
         * The loader ignores all the Builder was given, unlike the library's, which uses the ad
         * unit and listeners.
         */
        public AdLoader build() {
            return new AdLoader();
        }
    }
}
