/*
 * Fetches introduction screen details for a content code from the repository and turns the
 * data-source callback into a use case response. On success the response carries the
 * IntroductionScreenDetails; on error it carries the repository's DomainResponse instead, and the
 * other field stays null. The request holds only the content code.
 */
package com.lorrerio.ima.vvmf.introduction.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.introductionrepository.IntroductionDataSource;
import com.lorrerio.ima.vvmf.introduction.domin.model.IntroductionScreenDetails;

public class IntroductionUseCase extends UseCase<IntroductionUseCase.RequestValues, IntroductionUseCase.ResponseValue>{

    private final IntroductionDataSource introductionScreenRepository;
    public IntroductionUseCase(IntroductionDataSource introductionRepository){
        introductionScreenRepository = introductionRepository;

    }

    @Override
    protected void executeUseCase(RequestValues requestValues){
        // The private mContentCode is readable here because RequestValues is nested in this class.
        introductionScreenRepository.getIntroductionScreenData(requestValues.mContentCode, new DataSourceCallBack<IntroductionScreenDetails, DomainResponse>() {
            @Override
            public void onSuccess(IntroductionScreenDetails introScreenData) {
                ResponseValue response_value = new ResponseValue();
                response_value.setIntroductionScreenDetailsl(introScreenData);

                getUseCaseCallback().onSuccess(response_value);
            }

            @Override
            public void onError(DomainResponse error_domain_model) {
                ResponseValue response_value = new ResponseValue();
                response_value.setResponseDomainModel(error_domain_model);

                getUseCaseCallback().onError(response_value);
            }
        });

    }

    /**
     * The content code is fixed when the request is built, for example "intro_screen" from the
     * presenter.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private final String mContentCode;

        public RequestValues(String ccode) {
            mContentCode = ccode;
        }
    }

    /**
     * Each response has exactly one field set: the details on success or the domain response on
     * error.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private IntroductionScreenDetails introductionScreenDetailsl;
        private DomainResponse mDomainResponse;

        public IntroductionScreenDetails getIntroductionScreenDetailsl() {
            return introductionScreenDetailsl;
        }

        public void setIntroductionScreenDetailsl(IntroductionScreenDetails introductionScreenDetailsl) {
            this.introductionScreenDetailsl = introductionScreenDetailsl;
        }

        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        /**
         * Private, so only this use case records the error; callers read it through
         * getmDomainResponse.
         */
        private void setResponseDomainModel(DomainResponse domainModel) {
            mDomainResponse = domainModel;
        }

    }

}
