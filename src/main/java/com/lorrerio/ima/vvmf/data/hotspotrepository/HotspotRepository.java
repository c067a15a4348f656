package com.lorrerio.ima.vvmf.data.hotspotrepository;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.HotspotContent;

import java.util.List;

/**
 * Concrete implementation to load hotspot data
 */
public class HotspotRepository implements HotspotDataSource {

    /**
     * Holds the one shared repository; getInstance fills it on first use and destroyInstance
     * clears it.
     */
    private static HotspotRepository sINSTANCE;


    /**
     * mHotspotLocalDataSource will be an object of {  HotspotLocalDataSource } for Local data source
     * the { HotspotRepository } would have the decision for the real source of the data
     */
    private final HotspotDataSource mHotspotLocalDataSource;

    /**
     * constructor of class
     *
     * @param remoteDataSource remote data source, only checked for null
     * @param localDataSource  local Data Source
     */
    private HotspotRepository(HotspotDataSource remoteDataSource, HotspotDataSource localDataSource) {

        // The remote source must be non-null but is not stored; every read goes to the local
        // source.
        Preconditions.checkNotNull(remoteDataSource, " Remote User Data Source cannot be null");
        mHotspotLocalDataSource = Preconditions.checkNotNull(localDataSource, " Local User Data Source cannot be null");
    }

    /**
     * The arguments are used only when no instance exists, on the first call or after
     * destroyInstance; later calls ignore them.
     */
    public static HotspotRepository getInstance(HotspotDataSource remoteDataSource, HotspotDataSource localDataSource) {

        if (sINSTANCE == null) {
            sINSTANCE = new HotspotRepository(remoteDataSource, localDataSource);
        }
        return sINSTANCE;
    }

    /**
     * Used to force {@link #getInstance(HotspotDataSource, HotspotDataSource)} to create a new instance
     */
    static void destroyInstance() {
        sINSTANCE = null;
    }

    /**
     * Relays the local source's list or error message unchanged to the caller.
     */
    @Override
    public void getHotspotList(final DataSourceCallBack<List<HotspotContent>, String> hotspotListCallBack) {

        // Load data from Local Data Source
        mHotspotLocalDataSource.getHotspotList(new DataSourceCallBack<List<HotspotContent>, String>() {
            @Override
            public void onSuccess(List<HotspotContent> hotspotContentList) {

                hotspotListCallBack.onSuccess(hotspotContentList);
            }

            @Override
            public void onError(String error) {

                hotspotListCallBack.onError(error);
            }
        });
    }


}
