/*
 * Single shared entry point for the two loads, built from a remote and a local source on the first
 * getInstance call. Both methods go to the local source and pass each success or error result
 * unchanged to the caller's callback. destroyInstance clears the stored instance so that a later
 * getInstance call builds a new one.
 */
package com.lorrerio.ima.vvmf.data.objectrecognitionrepository;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;

import java.util.List;

public class ObjectRecognitionRepository implements ObjectRecognitionDataSource {

    private static ObjectRecognitionRepository sINSTANCE = null;
    private final ObjectRecognitionDataSource mObjectRecognitionLocalDataSource;

    /**
     * Both sources must be non-null or Guava throws NullPointerException with the given message;
     * only the local source is kept in a field.
     */
    private ObjectRecognitionRepository(ObjectRecognitionDataSource objectRecognitionRemoteDataSource,
                                    ObjectRecognitionDataSource objectRecognitionLocalDataSource) {
        Preconditions.checkNotNull(objectRecognitionRemoteDataSource, " Remote User Data Source cannot be null");
        mObjectRecognitionLocalDataSource = Preconditions.checkNotNull(objectRecognitionLocalDataSource, " Local User Data Source cannot be null");
    }

    /**
     * The arguments are used only when no instance exists yet; on later calls they are ignored and
     * the first instance is returned.
     */
    public static ObjectRecognitionRepository getInstance(ObjectRecognitionDataSource objectRecognitionRemoteDataSource, ObjectRecognitionDataSource objectRecognitionLocalDataSource) {
        if (sINSTANCE == null) {
            sINSTANCE = new ObjectRecognitionRepository(objectRecognitionRemoteDataSource, objectRecognitionLocalDataSource);
        }
        return sINSTANCE;
    }


    /**
     * Package-private, so only code in this package can reset the instance; the next getInstance
     * then builds one from its own arguments.
     */
    static void destroyInstance() {
        sINSTANCE = null;
    }


    @Override
    public void loadHotpotData(final DataSourceCallBack<String, DomainResponse> dataSourceCallBack) {
        // The wrapper callback only relays each outcome, so the caller sees exactly what the local
        // source reports.
        mObjectRecognitionLocalDataSource.loadHotpotData(new DataSourceCallBack<String,DomainResponse>() {
            @Override
            public void onSuccess(String response) {
                dataSourceCallBack.onSuccess(response);
            }

            @Override
            public void onError(DomainResponse response) {
                dataSourceCallBack.onError(response);
            }

        });
    }

    @Override
    public void getHotspot360VideoList(final DataSourceCallBack<List<HotspotThreeSixtyVideo>, DomainResponse> dataSourceCallBack) {
        mObjectRecognitionLocalDataSource.getHotspot360VideoList(new DataSourceCallBack<List<HotspotThreeSixtyVideo>, DomainResponse>() {
            @Override
            public void onSuccess(List<HotspotThreeSixtyVideo> hotspotThreeSixtyVideoList) {
                dataSourceCallBack.onSuccess(hotspotThreeSixtyVideoList);
            }

            @Override
            public void onError(DomainResponse response) {
                dataSourceCallBack.onError(response);
            }

        });
    }

}
