/*
 * Adapts the repository's hotspot data load to the use-case framework. executeUseCase calls
 * loadHotpotData and turns its answer into a new ResponseValue, holding the raw response string on
 * success or the DomainResponse on error, then hands it to the use case's callback. The request
 * takes no input, and each result sets only one of the two fields, leaving the other null.
 */
package com.lorrerio.ima.vvmf.objectrecognition.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.objectrecognitionrepository.ObjectRecognitionDataSource;

/**
 * This class extends use cases {@link UseCase} and made data source call
 * to the ObjectRecognition {ObjectRecognitionDataSource}.
 */

public class ObjectRecognitionUseCase extends UseCase<ObjectRecognitionUseCase.RequestValues, ObjectRecognitionUseCase.ResponseValue> {

    private final ObjectRecognitionDataSource objectrecognitioRepository;

    public ObjectRecognitionUseCase(ObjectRecognitionDataSource objectrecognitioRepository) {
        this.objectrecognitioRepository = objectrecognitioRepository;
    }

    @Override
    protected void executeUseCase(final ObjectRecognitionUseCase.RequestValues values) {
        // The result is passed on only from inside this callback, so the use case reports nothing
        // until the repository invokes it.
        objectrecognitioRepository.loadHotpotData(new DataSourceCallBack<String, DomainResponse>() {
            @Override
            public void onSuccess(String response) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setResponse(response);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DomainResponse domainResponse) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setmDomainResponse(domainResponse);
                getUseCaseCallback().onError(responseValue);

            }
        });
    }


    /**
     * Has no fields, because loadHotpotData takes no arguments.
     */
    public static final class RequestValues implements UseCase.RequestValues {

    }

    public class ResponseValue implements UseCase.ResponseValue {

        /**
         * Package-private, so classes in this package can read it without the getter.
         */
        String response;

        private DomainResponse mDomainResponse;

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        public void setmDomainResponse(DomainResponse mDomainResponse) {
            this.mDomainResponse = mDomainResponse;
        }
    }

}
