package com.lorrerio.ima.vvmf.dashboard;

import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.dashboard.domain.usecase.GetDashboardNavUseCase;
import com.lorrerio.ima.vvmf.dashboard.domain.usecase.GetHomeTopSecUseCase;

/**
 * Retrieves the dashboard data and updates the UI ({@code DashboardFragment}) as required.
 */
public class DashboardScreenPresenter implements DashboardContract.Presenter {

    /**
     * Runs both use cases; their callbacks reach the view only through the View interface.
     */
    private final UseCaseHandler mUseCaseHandler;
    private final DashboardContract.View mView;

    private final GetHomeTopSecUseCase mGetHomeTopSecUseCase;
    private final GetDashboardNavUseCase mGetDashboardNavUseCase;

    /**
     * The constructor registers itself with the view, so the caller does not need to keep a
     * reference.
     */
    public DashboardScreenPresenter(DashboardContract.View mView, UseCaseHandler useCaseHandler, GetHomeTopSecUseCase getHomeTopSecUseCase, GetDashboardNavUseCase getDashboardNavUseCase) {
        mUseCaseHandler = useCaseHandler;
        mGetHomeTopSecUseCase = getHomeTopSecUseCase;
        mGetDashboardNavUseCase = getDashboardNavUseCase;
        this.mView = mView;
        // Set this class to the View interface
        mView.setPresenter(this);
    }

    /**
     * Runs on every onResume of the fragment, so both sections are fetched again each time the
     * screen returns.
     */
    @Override
    public void start() {
        // fragment is initialize, show progress dialog
        if (mView.isActive()) {
            mView.showProgressDialog();
        }

        // initialize data
        getDashboardTopSectionContent();
        // The two requests are independent. Either success calls dismissProgressDialog, so the
        // first one to finish ends the progress state.
        getDashboardNavigation();
    }

    @Override
    public void getDashboardTopSectionContent() {
        GetHomeTopSecUseCase.RequestValues requestValues = new GetHomeTopSecUseCase.RequestValues();

        // Success updates the view only while it is still attached. Error is reported without that
        // check.
        mUseCaseHandler.execute(mGetHomeTopSecUseCase, requestValues, new UseCase.UseCaseCallback<GetHomeTopSecUseCase.ResponseValue>() {
            @Override
            public void onSuccess(GetHomeTopSecUseCase.ResponseValue response) {
                // The view may not be able to handle UI updates anymore
                if (mView.isActive()) {
                    // dismiss progress dialog on success
                    mView.dismissProgressDialog();
                    // Load data on UI
                    mView.showDashboardTopSectionContent(response.getAppContent());
                }
            }

            @Override
            public void onError(GetHomeTopSecUseCase.ResponseValue errorResponse) {
                mView.showError();
                errorResponse.getDomainResponse();
            }
        });
    }

    @Override
    public void getDashboardNavigation() {
        GetDashboardNavUseCase.RequestValues requestValues = new GetDashboardNavUseCase.RequestValues();

        // Same pattern as the top section. The list is handed to the view unchanged, including
        // when it is empty.
        mUseCaseHandler.execute(mGetDashboardNavUseCase, requestValues, new UseCase.UseCaseCallback<GetDashboardNavUseCase.ResponseValue>() {
            @Override
            public void onSuccess(GetDashboardNavUseCase.ResponseValue response) {
                // The view may not be able to handle UI updates anymore
                if (mView.isActive()) {
                    // dismiss progress dialog on success
                    mView.dismissProgressDialog();
                    // Load data on UI
                    mView.showDashboardNavigation(response.getData());
                }
            }

            @Override
            public void onError(GetDashboardNavUseCase.ResponseValue errorResponse) {
                mView.showError();
                errorResponse.getDomainResponse();
            }
        });
    }
}
