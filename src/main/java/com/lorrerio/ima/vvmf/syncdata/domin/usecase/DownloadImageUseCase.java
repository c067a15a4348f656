/*
 * Asks the sync repository to download an image from a URL under a given file name and reports
 * only whether it succeeded. Success and failure each reach the use-case callback as a fresh
 * ResponseValue with no data, so callers learn the outcome only from which callback method is
 * called.
 */
package com.lorrerio.ima.vvmf.syncdata.domin.usecase;

import android.graphics.Bitmap;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.syncdatareprository.SyncDataRepository;

public class DownloadImageUseCase extends UseCase<DownloadImageUseCase.RequestValues, DownloadImageUseCase.ResponseValue> {
    private static final String TAG = DownloadImageUseCase.class.getSimpleName();
    /**
     * The concrete repository, not the SyncDataSource interface that the video use cases take.
     */
    private final SyncDataRepository mSyncDataRepository;


    public DownloadImageUseCase(SyncDataRepository syncDataRepository) {
        mSyncDataRepository = syncDataRepository;
    }

    @Override
    protected void executeUseCase(final DownloadImageUseCase.RequestValues requestValues) {
        // Both outcomes reach the use-case callback as an empty ResponseValue; the downloaded
        // Bitmap is not kept.
        mSyncDataRepository.downloadImage(requestValues.mUrl, requestValues.mFileName, new DataSourceCallBack<Bitmap, String>() {
            @Override
            public void onSuccess(Bitmap data) {
                getUseCaseCallback().onSuccess(new ResponseValue());
            }

            @Override
            public void onError(String error) {
                getUseCaseCallback().onError(new ResponseValue());
            }
        });
    }

    /**
     * Request Values Object
     */

    public static final class RequestValues implements UseCase.RequestValues {
        public final String mUrl;
        public final String mFileName;

        /**
         * Both values go unchanged to the repository's downloadImage call; neither is checked for
         * null here.
         */
        public RequestValues(String url, String fileName) {
            this.mUrl = url;
            this.mFileName = fileName;
        }
    }

    /**
     * Response Values Object
     */

    public class ResponseValue implements UseCase.ResponseValue {
        /**
         * Responses created in this class leave this null, so getResponseDomainModel returns null
         * for them.
         */
        private DomainResponse mDomainResponse;

        public DomainResponse getResponseDomainModel() {
            return mDomainResponse;
        }

        private void setResponseDomainModel(DomainResponse domainResponse) {
            mDomainResponse = domainResponse;
        }
    }
}
