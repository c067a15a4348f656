/*
 * Turns one MobileTourRequest into one callback to the presenter. executeUseCase passes the
 * request to the data source. Whichever of the data source's two callbacks fires, it wraps the
 * result in a fresh ResponseValue and forwards it to the use case callback. The success path fills
 * only the details and the error path only the domain response, so the other field of that
 * ResponseValue stays null. The presenter starts the use case through UseCaseHandler.execute with
 * its own callback.
 */
package com.lorrerio.ima.vvmf.mobiletour.domin.usecase;

import androidx.annotation.NonNull;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.mobiletourrepository.MobileTourDataSource;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourDetails;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourRequest;

/**
 * Concrete implementation to load the view content from the data layer
 */
public class MobileTourUseCase extends UseCase<MobileTourUseCase.RequestValues, MobileTourUseCase.ResponseValue> {


    private final MobileTourDataSource mobileScreenRepository;


    public MobileTourUseCase(@NonNull MobileTourDataSource mobileScreenRepository) {
        this.mobileScreenRepository = mobileScreenRepository;
    }

    @Override
    protected void executeUseCase(MobileTourUseCase.RequestValues requestValues) {
        // Reads the request directly, because RequestValues exposes it as a public final field
        // with no getter.
        mobileScreenRepository.getMobileTourData(requestValues.mMobileTourRequest, new DataSourceCallBack<MobileTourDetails, DomainResponse>() {
            @Override
            public void onSuccess(MobileTourDetails mobileTourDetails) {

                MobileTourUseCase.ResponseValue responseValue = new MobileTourUseCase.ResponseValue();
                responseValue.setMobileTourDetails(mobileTourDetails);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DomainResponse domainResponse) {
                MobileTourUseCase.ResponseValue responseValue = new MobileTourUseCase.ResponseValue();
                responseValue.setmDomainResponse(domainResponse);
                getUseCaseCallback().onError(responseValue);
            }
        });

    }

    /**
     * Static, so the presenter can build it without a use case instance; it holds the request
     * unchanged.
     */
    public static class RequestValues implements UseCase.RequestValues{
        public final MobileTourRequest mMobileTourRequest;

        public RequestValues(@NonNull MobileTourRequest request){
            mMobileTourRequest = request;
        }
    }

    /**
     * A non-static inner class, so every instance is tied to the MobileTourUseCase that creates it
     * and cannot be built without one.
     */
    public class ResponseValue implements UseCase.ResponseValue{

        private MobileTourDetails mobileTourDetails;
        private DomainResponse mDomainResponse;

        public MobileTourDetails getMobileTourDetails() {
            return mobileTourDetails;
        }

        public void setMobileTourDetails(MobileTourDetails mobileTourDetails) {
            this.mobileTourDetails = mobileTourDetails;
        }

        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        public void setmDomainResponse(DomainResponse mDomainResponse) {
            this.mDomainResponse = mDomainResponse;
        }
    }
}
