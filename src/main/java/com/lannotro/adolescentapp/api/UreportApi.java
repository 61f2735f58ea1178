/*
 * Retrofit interface that fetches polls by number from the proxy script; its BASE_URL also roots
 * AdolecentApi.
 */
package com.lannotro.adolescentapp.api;

import com.lannotro.adolescentapp.entities.primary.polls;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UreportApi {
    /**
     * This is read once at class load from the adolescentapp.server system property, falling back
     * to the built-in default.
     */
    String BASE_URL = System.getProperty("adolescentapp.server", "https://portal.example/");
    @GET("ureport_proxy.php")
    Call<polls> getPolls(
            @Query("number") int number
    );
}
