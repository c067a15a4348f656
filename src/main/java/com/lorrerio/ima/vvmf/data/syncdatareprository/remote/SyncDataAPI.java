/*
 * Declares the Retrofit GET for sync content. It returns the raw body so that the caller can parse
 * the JSON itself.
 */
package com.lorrerio.ima.vvmf.data.syncdatareprository.remote;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

interface SyncDataAPI {

    /**
     * The language fills the {content} path segment, and app type, style and version are sent as
     * query parameters.
     */
    @GET("content/{content}")
    @Headers("Content-type: application/json")
    Observable<Response<ResponseBody>> callSyncData(@Path("content") String language
            , @Query("app_type") String appType
            , @Query("style") String device_type
            , @Query("version") String version);
}
