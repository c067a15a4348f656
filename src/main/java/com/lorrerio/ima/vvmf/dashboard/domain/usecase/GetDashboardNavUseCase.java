/*
 * Asks the dashboard data source for the navigation list and turns its callback into the UseCase
 * callback. On success the list is wrapped in a ResponseValue; on error the DomainResponse is
 * wrapped instead. One ResponseValue type carries both outcomes, so each call sets only one of its
 * two fields. RequestValues is empty because the request needs no input.
 */
package com.lorrerio.ima.vvmf.dashboard.domain.usecase;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.dashboardrepository.DashboardDataSource;
import com.lorrerio.ima.vvmf.data.model.DashBoardNavigation;

import java.util.List;

/**
 * Fetches the dashboard navigation items from the {@link DashboardDataSource}.
 */
public class GetDashboardNavUseCase extends UseCase<GetDashboardNavUseCase.RequestValues, GetDashboardNavUseCase.ResponseValue> {

    private final DashboardDataSource mRepository;

    public GetDashboardNavUseCase(DashboardDataSource contentRepository) {
        // checkNotNull throws NullPointerException with this message, so a missing repository
        // fails when the use case is built rather than on its first execute.
        mRepository = Preconditions.checkNotNull(contentRepository, "Repository can not be null");
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        mRepository.getDashboardNavigation(new DataSourceCallBack<List<DashBoardNavigation>, DomainResponse>() {
            @Override
            public void onSuccess(List<DashBoardNavigation> data) {
                ResponseValue response = new ResponseValue();
                response.setData(data);

                // The result goes to the callback that getUseCaseCallback returns at the time the
                // repository answers, which can be after executeUseCase has returned.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(DomainResponse response) {
                ResponseValue responseValue = new ResponseValue();
                responseValue.setDomainResponse(response);
                // On error, data stays null, so a caller handling onError must read
                // getDomainResponse and not getData.
                getUseCaseCallback().onError(responseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

    }

    public static class ResponseValue implements UseCase.ResponseValue {

        private List<DashBoardNavigation> data;

        private DomainResponse domainResponse;

        public DomainResponse getDomainResponse() {
            return domainResponse;
        }

        public void setDomainResponse(DomainResponse domainResponse) {
            this.domainResponse = domainResponse;
        }

        public List<DashBoardNavigation> getData() {
            return data;
        }

        public void setData(List<DashBoardNavigation> data) {
            this.data = data;
        }
    }
}
