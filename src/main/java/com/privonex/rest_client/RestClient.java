/*
 * Builds a Retrofit implementation of API for a base URL chosen by the caller, with 30-second
 * connect and read timeouts and Gson for JSON bodies.
 */
package com.privonex.rest_client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {


    private static String baseUrl = "https://www.backend.example/";

    private static String baseUrlV1 = "https://api.backend.example/order/v1/";

    private static Retrofit retrofit = null;


    public static API getApiClient(String baseUrl) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // Each call builds a new client and overwrites the shared static retrofit, so that field
        // holds whichever base URL was requested last.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit.create(API.class);
    }


}
