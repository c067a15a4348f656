/*
 * Fetches the dashboard's top section content through the data source's callback and passes the
 * outcome on as a ResponseValue. A successful fetch sets appContent, and a failed one sets the
 * DomainResponse. The other field is left null in each case. The request carries no parameters, so
 * RequestValues has no members.
 */
package com.lorrerio.ima.vvmf.dashboard.domain.usecase;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.dashboardrepository.DashboardDataSource;
import com.lorrerio.ima.vvmf.data.model.AppContent;

/**
 * Fetches the dashboard top section content from the {@link DashboardDataSource}.
 */
public class GetHomeTopSecUseCase extends UseCase<GetHomeTopSecUseCase.RequestValues, GetHomeTopSecUseCase.ResponseValue> {

    private final DashboardDataSource mRepository;

    public GetHomeTopSecUseCase(DashboardDataSource contentRepository) {
        // A null repository throws NullPointerException here at construction instead of failing
        // later inside executeUseCase.
        mRepository = Preconditions.checkNotNull(contentRepository, "Repository can not be null");
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        mRepository.getDashboardTopSectionContent(new DataSourceCallBack<AppContent, DomainResponse>() {
            @Override
            public void onSuccess(AppContent data) {
                ResponseValue response = new ResponseValue();
                response.setAppContent(data);

                // The same UseCase callback receives both outcomes, and each callback from the
                // repository produces exactly one success or error call.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(DomainResponse response) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setDomainResponse(response);
                // appContent stays null on this path, and the presenter's onError reads only
                // getDomainResponse.
                getUseCaseCallback().onError(responseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

    }

    public static class ResponseValue implements UseCase.ResponseValue {

        private AppContent appContent;

        private DomainResponse domainResponse;

        public DomainResponse getDomainResponse() {
            return domainResponse;
        }

        public void setDomainResponse(DomainResponse domainResponse) {
            this.domainResponse = domainResponse;
        }

        public AppContent getAppContent() {
            return appContent;
        }

        public void setAppContent(AppContent appContent) {
            this.appContent = appContent;
        }
    }
}
