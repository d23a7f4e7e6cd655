/*
 * Declares the one GET request of the cross-promotion server, whose JSON reply Gson turns into a
 * CrossPromotionListHealthApp; RetroClient supplies the instance.
 */
package com.dradanor.neoneffectphotoeditor.api;

import com.dradanor.neoneffectphotoeditor.crosspromotion.CrossPromotionListHealthApp;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The cross-promotion server's endpoints.
 */
public interface ApiService {

    @GET("BadgeAd/Android/startadsnew.php?id=com.example.beautyselfiecamera")
    Call<CrossPromotionListHealthApp> getMyJSONHealthApp();
}
