/*
 * Holds ad identifiers and two store listing URLs as static strings for other classes to read.
 */
package com.evnonex.nativead;

public class AdUtils {


    public static final String ADMOB_APP_ID="YOUR_ADMOB_APP_ID";
    public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    public static final String ADMOB_INTERSTITIAL_ID= "YOUR_ADMOB_INTERSTITIAL_ID";

    /**
     * These two are not final, so other code can reassign them at run time.
     */
    public static String yogaloss = "https://play.google.com/store/apps/details?id=com.example.yogaforweightloss";
    public static String cookingfest = "https://play.google.com/store/apps/details?id=com.example.cookinggame";
}
