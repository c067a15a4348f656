/*
 * Builds Retrofit clients that share one Gson instance, which unwraps "result" envelopes, and an
 * Rx call adapter that wraps failures. Every call creates a new Retrofit object. getSyncForSandBox
 * and getSync point at the same base URL.
 */
package com.lorrerio.ima.vvmf.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    /**
     * Created once and reused by all three builders, so every client parses responses the same
     * way.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
            .create();

    public static Retrofit getSyncForSandBox() {
        return new Retrofit.Builder()
                .baseUrl("https://api.sandbox.example/api/")
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public static Retrofit getSync() {
        return new Retrofit.Builder()
                .baseUrl("https://api.sandbox.example/api/")
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * The wall search server; the system property vvmf.api.url, read on each call, replaces it.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("vvmf.api.url", "https://api.memorial.example/rest/mobileapp/"))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
