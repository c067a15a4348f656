/*
 * Runs the repository's IRSDK setup and reports the outcome to the use case callback. On success
 * it sets the shared AppConstants.isCollectionLoaded flag to true and returns an empty response.
 * On failure it wraps the repository's DomainResponse in the response so the caller can read its
 * status code. Requests carry no data.
 */
package com.lorrerio.ima.vvmf.introduction.domin.usecase;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.introductionrepository.IntroductionDataSource;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;

public class InitIRSDKUseCase extends UseCase<InitIRSDKUseCase.RequestValues, InitIRSDKUseCase.ResponseValue> {

    private final IntroductionDataSource mRepository;

    public InitIRSDKUseCase(IntroductionDataSource repository){

        // A null repository fails here, at construction, rather than later in executeUseCase.
        mRepository = Preconditions.checkNotNull(repository,"userRepository can not be null");
    }
    @Override
    protected void executeUseCase(RequestValues requestValues){

        mRepository.initIRSDK(new DataSourceCallBack<RequestValues, DomainResponse>() {
            @Override
            public void onSuccess(RequestValues requestValues) {
                ResponseValue responseValue = new ResponseValue();
                // The flag is set before the callback, so any code reached from onSuccess already
                // sees it as true.
                AppConstants.isCollectionLoaded = true;
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DomainResponse error_domain_model) {
                ResponseValue response_value = new ResponseValue();
                response_value.setResponseDomainModel(error_domain_model);

                getUseCaseCallback().onError(response_value);

            }
        });


    }
    public static final class RequestValues implements UseCase.RequestValues {

    }

    /**
     * The domain response is set only on the error path and stays null on success.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private DomainResponse mDomainResponse;

        public ResponseValue() {
        }

        public DomainResponse getResponseDomainModel() {
            return mDomainResponse;
        }

        /**
         * Private, so only the enclosing use case can fill it.
         */
        private void setResponseDomainModel(DomainResponse domainModel) {
            mDomainResponse = domainModel;
        }

    }
}
