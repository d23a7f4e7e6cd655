/*
 * Stand-in for the Google Mobile Ads class of this name (the ad service is not rebuilt here):
 * only the members this app calls; no ad ever loads.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        /**
         * The video options are dropped, not kept.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
