/*
 * Repository that wall searches go through: it passes every search straight to the remote source
 * given at creation and relays that source's result to the caller's callback unchanged. The
 * instance is a process-wide singleton fixed by the first getInstance call.
 */
package com.lorrerio.ima.vvmf.data.honorrollrespository;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;

import java.util.List;

public class WallScreenRepository implements WallDataSource {

    private static WallScreenRepository INSTANCE = null;
    private final WallDataSource mHonorRollRemoteDataSource;

    private WallScreenRepository(WallDataSource honorRollRemoteDataSource,
                                WallDataSource honorRollLocalDataSource) {
        // Both sources must be non-null; Preconditions.checkNotNull throws NullPointerException
        // with the given message otherwise.
        this.mHonorRollRemoteDataSource = Preconditions.checkNotNull(honorRollRemoteDataSource, " Remote User Data Source cannot be null");
        Preconditions.checkNotNull(honorRollLocalDataSource, " Local User Data Source cannot be null");

    }

    /**
     * The sources are used only on the first call; later calls return the existing instance and
     * ignore their arguments until destroyInstance clears it.
     */
    public static WallScreenRepository getInstance(WallDataSource honorRollRemoteDataSource,
                                                   WallDataSource honorRollLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new WallScreenRepository(honorRollRemoteDataSource, honorRollLocalDataSource);
        }
        return INSTANCE;
    }

    static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public void getWallSearchData(WallSearchRequestModel wallSearchRequestModel, DataSourceCallBack<List<WallDataModel>, DomainResponse> dataSourceCallBack) {
        // The wrapping callback forwards onSuccess and onError one-to-one, so results arrive on
        // whatever thread the remote source calls back on.
        mHonorRollRemoteDataSource.getWallSearchData(wallSearchRequestModel, new DataSourceCallBack<List<WallDataModel>, DomainResponse>(){

            @Override
            public void onSuccess(List<WallDataModel> wallDataModels) {
                dataSourceCallBack.onSuccess(wallDataModels);
            }

            @Override
            public void onError(DomainResponse error) {
                dataSourceCallBack.onError(error);
            }
        });
    }
}
