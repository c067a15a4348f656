/*
 * Fetches location data from the server through Retrofit and RxJava and reports it through the
 * shared data-source callback. The request runs off the main thread. Its single response is parsed
 * into a JSONObject on the main thread. Transport errors are mapped through
 * ServerResponseToDomainMapper into a DomainResponse. The store and version operations have empty
 * bodies, so they never call their callbacks.
 */
package com.lorrerio.ima.vvmf.data.synclocationdatareporository.remote;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.ApiClient;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.RetrofitException;
import com.lorrerio.ima.vvmf.data.ServerResponseEntity;
import com.lorrerio.ima.vvmf.data.ServerResponseToDomainMapper;
import com.lorrerio.ima.vvmf.data.synclocationdatareporository.SyncLocationDataSource;
import com.lorrerio.ima.vvmf.synclocationdata.domin.usecase.GetSiteModelCurrentVersionUseCase;
import com.lorrerio.ima.vvmf.util.Logger;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SyncLocationDataRemoteDataSource implements SyncLocationDataSource {

    private static SyncLocationDataRemoteDataSource sINSTANCE;
    private JSONObject resultJson;

    public static SyncLocationDataRemoteDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new SyncLocationDataRemoteDataSource();
        }
        return sINSTANCE;
    }

    @Override
    public void getLocationData(String appType, String previousVersion, final DataSourceCallBack<JSONObject, DomainResponse> syncDataCallback) {
        // A new thread runs the request, and observeOn delivers every callback on the Android main
        // thread, so callers may update UI directly.
        ApiClient.getSync().create(SyncLoactionDataAPI.class).callSyncLocationData(appType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.e("onError  " + error);
                        // Treats the error as a RetrofitException carrying the server's response,
                        // which the mapper turns into the DomainResponse passed to the caller.
                        ServerResponseEntity serverResponse = ((RetrofitException) error).getServerResponse();
                        syncDataCallback.onError(ServerResponseToDomainMapper.transformToDomain(serverResponse));
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        try {
                            // The body is read as text and parsed; a missing body or non-JSON text
                            // falls into the catch.
                            syncDataCallback.onSuccess(new JSONObject(responseResponse.body().string()));
                        } catch (Exception ex) {
                            // A parse failure produces a DomainResponse with no detail, unlike
                            // transport errors, which carry the mapped server response.
                            syncDataCallback.onError(new DomainResponse());
                        }
                    }
                });
    }

    @Override
    public void setSetLocationData(JSONObject jsonObject, DataSourceCallBack<String, DomainResponse> back) {

    }

    @Override
    public void getCurrentVersion(DataSourceCallBack<String, GetSiteModelCurrentVersionUseCase.ResponseValue> back) {

    }
}
