/*
 * Singleton repository holding a remote and a local 360-video source; each request goes only to
 * the local source, and its success or error is passed to the caller's callback unchanged.
 * getInstance builds the instance on its first call and returns the same object afterwards, until
 * destroyInstance clears it.
 */
package com.lorrerio.ima.vvmf.data.video360repository;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.HotspotThreeSixtyVideo;

public class Video360Repository implements Video360DataSource {

    private final Video360DataSource mRemoteDataSource;

    private final Video360DataSource mLocalDataSource;

    private static Video360Repository sINSTANCE;

    private Video360Repository(
            Video360DataSource videos360RemoteDataSource,
            Video360DataSource videos360LocalDataSource) {

        // Both sources must be non-null; a null one throws NullPointerException before the
        // instance is stored, so sINSTANCE stays null and the next getInstance call tries again.
        mRemoteDataSource = Preconditions.checkNotNull(videos360RemoteDataSource,
                " Local User Data Source cannot be null");

        mLocalDataSource = Preconditions.checkNotNull(videos360LocalDataSource,
                " Local User Data Source cannot be null");
    }

    public static Video360Repository getInstance(Video360DataSource videos360RemoteDataSource,
                                                 Video360DataSource videos360LocalDataSource) {
        // Arguments count only on this first call; later calls return the existing instance and
        // ignore what they are given.
        if (sINSTANCE == null) {
            sINSTANCE = new Video360Repository(videos360RemoteDataSource, videos360LocalDataSource);
        }
        return sINSTANCE;
    }

    /**
     * used to force {@link Video360Repository#getInstance(Video360DataSource,
     * Video360DataSource)} to create a new instance
     * next time it's called.
     */
    static void destroyInstance() {
        sINSTANCE = null;
    }

    @Override
    public void getData(String code, final DataSourceCallBack<AppContent, DomainResponse> dataSourceCallBack) {
        // The code is passed through unchanged; the local source adds the language suffix itself.
        mLocalDataSource.getData(code, new DataSourceCallBack<AppContent, DomainResponse>() {
            @Override
            public void onSuccess(AppContent data) {
                dataSourceCallBack.onSuccess(data);
            }

            @Override
            public void onError(DomainResponse error) {
                dataSourceCallBack.onError(error);
            }
        });
    }

    @Override
    public void getHotspot360Video(String hotspotId, final DataSourceCallBack<HotspotThreeSixtyVideo, DomainResponse> dataSourceCallBack) {
        // The hotspot id goes through unchanged, and each callback from the local source is
        // relayed once.
        mLocalDataSource.getHotspot360Video(hotspotId, new DataSourceCallBack<HotspotThreeSixtyVideo, DomainResponse>() {
            @Override
            public void onSuccess(HotspotThreeSixtyVideo data) {
                dataSourceCallBack.onSuccess(data);
            }

            @Override
            public void onError(DomainResponse error) {
                dataSourceCallBack.onError(error);
            }
        });
    }

}
