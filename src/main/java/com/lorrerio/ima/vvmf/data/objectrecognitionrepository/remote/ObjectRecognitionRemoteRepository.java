/*
 * Lazily creates one shared instance of the data-source interface. Both of its methods return at
 * once without calling the callback they receive, so neither success nor error is reported from
 * this class.
 */
package com.lorrerio.ima.vvmf.data.objectrecognitionrepository.remote;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;
import com.lorrerio.ima.vvmf.data.objectrecognitionrepository.ObjectRecognitionDataSource;

import java.util.List;

public class ObjectRecognitionRemoteRepository implements ObjectRecognitionDataSource {

    private static ObjectRecognitionRemoteRepository sINSTANCE = null;

    /**
     * The instance is created on the first call and the same one is returned on every later call.
     */
    public static ObjectRecognitionRemoteRepository getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new ObjectRecognitionRemoteRepository();
        }
        return sINSTANCE;
    }

    @Override
    public void loadHotpotData(DataSourceCallBack<String,DomainResponse> dataSourceCallBack) {

    }

    @Override
    public void getHotspot360VideoList(DataSourceCallBack<List<HotspotThreeSixtyVideo>,DomainResponse> dataSourceCallBack) {

    }

}
