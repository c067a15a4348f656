/*
 * Loads the About screen details for one content code from an AboutDataSource and reports the
 * outcome through the UseCase callback. executeUseCase passes the request's content code to the
 * repository. The repository's success or error is wrapped in a new ResponseValue and forwarded as
 * onSuccess or onError. The callback must already be set, as UseCaseHandler.execute does before
 * scheduling run.
 */
package com.lorrerio.ima.vvmf.about.domain.usecase;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.about.domain.model.AboutScreenDetails;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.aboutrepository.AboutDataSource;

/**
 * Fetches the About screen details for a content code. Either the details or the domain error is
 * wrapped in a ResponseValue.
 */
public class AboutUseCase extends UseCase<AboutUseCase.RequestValues, AboutUseCase.ResponseValue> {

    private final AboutDataSource mRepository;

    public AboutUseCase(AboutDataSource aboutRepository) {
        // Guava's checkNotNull throws a NullPointerException with this message when the repository
        // is null, so a bad wiring fails at construction, not on first use.
        mRepository = Preconditions.checkNotNull(aboutRepository, "Repository can not be null");
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The outer class can read the nested class's private mContentCode directly; the code is
        // passed through unchanged, null included.
        mRepository.getAboutData(requestValues.mContentCode, new DataSourceCallBack<AboutScreenDetails, DomainResponse>() {
            @Override
            public void onSuccess(AboutScreenDetails aboutScreenDetails) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setAboutScreenDetails(aboutScreenDetails);
                // Forwards to whatever callback was set; under UseCaseHandler this is the wrapper
                // that redirects to the main thread.
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DomainResponse domainResponse) {
                ResponseValue responseValue = new ResponseValue();
                // The error carries only the DomainResponse, so callers read getDomainResponse and
                // should expect getAboutScreenDetails to be null.
                responseValue.setDomainResponse(domainResponse);
                getUseCaseCallback().onError(responseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * The content code identifying which About data the repository should load.
         */
        private final String mContentCode;

        public RequestValues(String contentCode) {
            mContentCode = contentCode;
        }
    }

    /**
     * Holds either the details (success) or the DomainResponse (error); the other field stays null.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {

        private AboutScreenDetails aboutScreenDetails;

        private DomainResponse domainResponse;

        public AboutScreenDetails getAboutScreenDetails() {
            return aboutScreenDetails;
        }

        public void setAboutScreenDetails(AboutScreenDetails aboutScreenDetails) {
            this.aboutScreenDetails = aboutScreenDetails;
        }

        public DomainResponse getDomainResponse() {
            return domainResponse;
        }

        public void setDomainResponse(DomainResponse domainResponse) {
            this.domainResponse = domainResponse;
        }
    }
}
