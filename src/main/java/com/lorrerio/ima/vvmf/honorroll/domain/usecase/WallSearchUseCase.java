/*
 * Runs a wall search for the honor roll: executeUseCase passes the request's search model to the
 * wall data source and waits for its callback. A success wraps the returned list of wall records
 * in a ResponseValue, and a failure wraps the data source's DomainResponse in one. Either result
 * is then handed to the callback held by the base UseCase. RequestValues carries the search model
 * in, and ResponseValue carries the outcome out.
 */
package com.lorrerio.ima.vvmf.honorroll.domain.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.honorrollrespository.WallDataSource;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;

import java.util.List;

public class WallSearchUseCase extends UseCase<WallSearchUseCase.RequestValues, WallSearchUseCase.ResponseValue> {

    /**
     * Data source that performs the search; it is fixed at construction and used for every
     * execution.
     */
    private final WallDataSource honorRollScreenRepository;

    public WallSearchUseCase(WallDataSource honorRollScreenRepository) {
        this.honorRollScreenRepository = honorRollScreenRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {

        // executeUseCase returns nothing itself; the outcome reaches the caller only through one
        // of the two callback branches below.
        honorRollScreenRepository.getWallSearchData(requestValues.getWallSearchRequestModel(), new DataSourceCallBack<List<WallDataModel>, DomainResponse>() {

            @Override
            public void onSuccess(List<WallDataModel> wallDataModels) {
                // Only the list is set here, so getDomainResponse on a success response stays
                // null.
                ResponseValue responseValue = new ResponseValue();
                responseValue.setWallDataModels(wallDataModels);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DomainResponse domainResponse) {
                // Only the error is set here, so getWallDataModels on an error response stays
                // null.
                ResponseValue responseValue = new ResponseValue();
                responseValue.setDomainResponse(domainResponse);
                getUseCaseCallback().onError(responseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        public WallSearchRequestModel getWallSearchRequestModel() {
            return mWallSearchRequestModel;
        }

        private WallSearchRequestModel mWallSearchRequestModel;

        public RequestValues(WallSearchRequestModel wallSearchRequestModel) {
            this.mWallSearchRequestModel = wallSearchRequestModel;
        }
    }

    /**
     * Declared without static, so creating one needs an enclosing use case instance, as the
     * callback branches above have.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private List<WallDataModel> wallDataModels;
        private DomainResponse mDomainResponse;

        public List<WallDataModel> getWallDataModels() {
            return wallDataModels;
        }

        public void setWallDataModels(List<WallDataModel> wallDataModels) {
            this.wallDataModels = wallDataModels;
        }

        public DomainResponse getDomainResponse() {
            return mDomainResponse;
        }

        public void setDomainResponse(DomainResponse domainResponse) {
            this.mDomainResponse = domainResponse;
        }
    }
}
