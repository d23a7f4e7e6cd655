/*
 * Builds the ApiService used for cross-promotion calls, with Gson decoding the JSON replies.
 */
package com.dradanor.neoneffectphotoeditor.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the cross-promotion server. Its base URL is the setting (system property)
 * "crosspromo.url", by default the ads host of AppUtils.URL.
 */
public class RetroClient {

    public static final String BASE_URL_SETTING = "crosspromo.url";
    private static final String DEFAULT_BASE_URL = "http://ads.example/";

    /**
     * A new Retrofit is built on every call, so a changed setting takes effect on the next call;
     * Retrofit rejects a base URL that does not end in a slash.
     */
    public static ApiService getApiService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
