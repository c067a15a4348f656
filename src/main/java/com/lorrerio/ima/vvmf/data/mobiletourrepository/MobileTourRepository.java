/*
 * Serves mobile tour screen content by handing each request to the local data source and relaying
 * its MobileTourDetails or DomainResponse error unchanged to the caller's callback. The first
 * getInstance call builds one shared instance. destroyInstance clears it, so the next call can
 * supply different sources.
 */
package com.lorrerio.ima.vvmf.data.mobiletourrepository;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourDetails;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourRequest;

public class MobileTourRepository implements MobileTourDataSource {

    private static MobileTourRepository sINSTANCE;
    private final MobileTourDataSource mMobileTourLocalDataSource;

    /**
     * checkNotNull throws NullPointerException with the given message when either source is null,
     * so a repository is never built with a missing source.
     */
    private MobileTourRepository(MobileTourDataSource MobileTourRemoteDataSource,
                                 MobileTourDataSource MobileTourLocalDataSource) {
        MobileTourDataSource mMobileTourRemoteDataSource = Preconditions.checkNotNull(MobileTourRemoteDataSource, " Remote User Data Source cannot be null");
        mMobileTourLocalDataSource = Preconditions.checkNotNull(MobileTourLocalDataSource, " Local User Data Source cannot be null");
    }

    /**
     * Sources passed after the first call are ignored because the existing instance is returned as
     * is.
     */
    public static MobileTourRepository getInstance(MobileTourDataSource MobileTourRemoteDataSource,
                                                   MobileTourDataSource MobileTourLocalDataSource) {
        if (sINSTANCE == null) {
            sINSTANCE = new MobileTourRepository(MobileTourRemoteDataSource, MobileTourLocalDataSource);
        }
        return sINSTANCE;
    }

    /**
     * Used to force {@link #getInstance(MobileTourDataSource, MobileTourDataSource)} to create a new instance
     * next time its called.
     */
    static void destroyInstance() {
        sINSTANCE = null;
    }


    @Override
    public void getMobileTourData(MobileTourRequest request,
                                  final DataSourceCallBack<MobileTourDetails, DomainResponse> dataSourceCallBack) {
        // The request object is passed through untouched; all language and fallback handling
        // happens in the local source.
        mMobileTourLocalDataSource.getMobileTourData(request, new DataSourceCallBack<MobileTourDetails, DomainResponse>() {
            @Override
            public void onSuccess(MobileTourDetails data) {
                dataSourceCallBack.onSuccess(data);
            }

            @Override
            public void onError(DomainResponse data) {
                dataSourceCallBack.onError(data);
            }
        });
    }


}
