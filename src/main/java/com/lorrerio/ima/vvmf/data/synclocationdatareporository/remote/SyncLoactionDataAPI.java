/*
 * Retrofit declaration of a GET on site/{app_type}. It returns an RxJava Observable of the raw
 * response, so the caller reads the body itself.
 */
package com.lorrerio.ima.vvmf.data.synclocationdatareporository.remote;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Observable;

interface SyncLoactionDataAPI {

    @Headers("Content-type: application/json")
    @GET("site/{app_type}")
    Observable<Response<ResponseBody>> callSyncLocationData(@Path("app_type") String appType);

}
