/*
 * Retrofit declaration of the wall search call: a form-encoded POST to the relative path
 * getAdvWallSearch, resolved against the base URL of the client that creates it. Each @Field
 * parameter becomes one form field and the auth string becomes the Authorization header. The raw
 * Response<ResponseBody> comes inside an Observable so the caller reads status and body itself.
 * Retrofit omits a @Field whose value is null, while an empty string is sent as an empty field.
 */
package com.lorrerio.ima.vvmf.data.honorrollrespository.remote;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

interface WallSearchAPI {

    @FormUrlEncoded
    @POST("getAdvWallSearch")
    Observable<Response<ResponseBody>> doFindPeople(
            @Header("Authorization") String auth,
            @Field("lastname") String lastname,
            @Field("firstname") String firstname,
            @Field("fullname") String fullname,
            @Field("city") String strWallCity,
            @Field("service") String strWallService,
            @Field("rank_code") String strWallRankCodes,
            @Field("birth_month") String birthmonth,
            @Field("birth_day") String birthday,
            @Field("birth_year") String birthyear,
            @Field("casul_month") String casulmonth,
            @Field("casul_day") String casulday,
            @Field("casul_year") String casulyear,
            @Field("state") String state,
            @Field("county") String county,
            @Field("province") String province,
            @Field("mia_ind") String strWallMiaId,
            @Field("photo_ind") String photo_ind,
            @Field("page_num") int pageNumber,
            @Field("rows_displayed") int rowsDisplayed
    );
}
