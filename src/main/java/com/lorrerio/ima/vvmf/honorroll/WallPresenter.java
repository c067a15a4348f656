/*
 * Runs wall searches through one WallSearchUseCase and sends results to whichever registered views
 * are active. An advanced search stores the request and the result list, then sends the search
 * view to the result screen, which reads the stored list through getWallSearchResultList. A simple
 * search shows its list on the result view directly, with a progress dialog. Both load-more paths
 * reuse the stored request with a new page number and append each page to the stored list. All
 * views share the stored request, result list and selected record, so a search must finish before
 * load-more or listing, and a record must be chosen before details are shown.
 */
package com.lorrerio.ima.vvmf.honorroll;

import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;
import com.lorrerio.ima.vvmf.honorroll.domain.usecase.WallSearchUseCase;
import com.lorrerio.ima.vvmf.honorroll.domain.usecase.WallSearchUseCase.RequestValues;
import com.lorrerio.ima.vvmf.honorroll.domain.usecase.WallSearchUseCase.ResponseValue;
import com.lorrerio.ima.vvmf.honorroll.view.HonorRollActivity;

import java.util.List;

public class WallPresenter implements WallContract.Presenter, HonorRollActivity.SetViewForPresenter {
    /**
     * Set by getWallDataModel and read by getWallDetails; null until a record is chosen.
     */
    WallDataModel selectedData;
    /**
     * Replaced on each new search and grown by each load-more page; null until a search succeeds.
     */
    List<WallDataModel> wallDataModels;
    /**
     * Starts as an empty request and is swapped for the caller's object by each search call;
     * setWallSearchRequestModel keeps the current one when given null.
     */
    WallSearchRequestModel wallSearchRequestModel = new WallSearchRequestModel();
    WallContract.WallSearchResultView mWallSearchResultView;
    WallContract.WallSearchView mWallSearchView;
    WallContract.WallDetailView mWallDetailView;


    private final UseCaseHandler mUseCaseHandler;
    /**
     * All four fetch paths run this same use case; simple and advanced search differ only in the
     * request they pass and in how results reach the views.
     */
    private final WallSearchUseCase mHonorRollUseCase;

    public WallPresenter(UseCaseHandler useCaseHandler, WallSearchUseCase mHonorRollUseCase) {
        mUseCaseHandler = useCaseHandler;
        this.mHonorRollUseCase = mHonorRollUseCase;
    }

    @Override
    public void start() {
    }

    @Override
    public void simpleSearchWall(WallSearchRequestModel wallSearchRequestModel) {
        this.wallSearchRequestModel = wallSearchRequestModel;
        fetchingSimpleSearchedData(wallSearchRequestModel);
    }

    @Override
    public void searchWall(WallSearchRequestModel wallSearchRequestModel) {
        this.wallSearchRequestModel = wallSearchRequestModel;
        fetchingDataFromPeopleFinderAPI(wallSearchRequestModel);
    }

    @Override
    public void loadMore(int pageNo) {
        // Writes the page into the stored request object itself, the same one the last search call
        // passed in, so the next fetch keeps every other filter; loadMore(3) sends the last
        // search's criteria with page 3.
        wallSearchRequestModel.setWallPageNo(pageNo);
        fetchingDataFromPeopleFinderAPILoadMore(wallSearchRequestModel);
    }

    @Override
    public void loadMoreSimpleSearch(int pageNo) {
        wallSearchRequestModel.setWallPageNo(pageNo);
        fetchingSimpleSearchedDataLoadMore(wallSearchRequestModel);
    }


    @Override
    public void getWallSearchResultList() {
        // Shows the latest search's results with every page loaded since.
        mWallSearchResultView.showWallSearchResultList(wallDataModels);
    }

    @Override
    public void getWallDataModel(WallDataModel wallDataModel) {
        this.selectedData = wallDataModel;
    }

    @Override
    public void getWallDetails() {
        // setWallDetailView and getWallDataModel must have run first, since this calls the detail
        // view with the stored record without a null check.
        mWallDetailView.showWallDetails(selectedData);
    }

    @Override
    public void setWallSearchRequestModel(WallSearchRequestModel wallSearchRequestModel) {
        if (wallSearchRequestModel != null)
            this.wallSearchRequestModel = wallSearchRequestModel;
    }

    private void fetchingDataFromPeopleFinderAPI(WallSearchRequestModel wallSearchRequestModel) {
        RequestValues requestValues = new RequestValues(wallSearchRequestModel);
        mUseCaseHandler.execute(mHonorRollUseCase, requestValues, new UseCase.UseCaseCallback<ResponseValue>() {
            @Override
            public void onSuccess(ResponseValue response) {
                // Stored before the view check, so the list is kept even when the search view is
                // inactive; the result screen later reads it.
                wallDataModels = response.getWallDataModels();
                if (mWallSearchView != null && mWallSearchView.isActive()) {

                    // A non-empty list moves to the result screen; an empty one stays on the
                    // search view with noResultFound.
                    if (wallDataModels.size() > 0)

                        mWallSearchView.redirectToWallSearchResultFragment();

                    else mWallSearchView.noResultFound();
                }

            }

            @Override
            public void onError(ResponseValue errorResponse) {
                if (mWallSearchView != null && mWallSearchView.isActive()) {
                    // Errors go to the search view, the only view this path reports to.
                    mWallSearchView.showError();
                }
            }
        });

    }

    private void fetchingDataFromPeopleFinderAPILoadMore(WallSearchRequestModel wallSearchRequestModel) {
        RequestValues requestValues = new RequestValues(wallSearchRequestModel);
        mUseCaseHandler.execute(mHonorRollUseCase, requestValues, new UseCase.UseCaseCallback<ResponseValue>() {
            @Override
            public void onSuccess(ResponseValue response) {
                // Adds this page to the stored list, so it keeps every page loaded so far.
                List<WallDataModel> page = response.getWallDataModels();
                wallDataModels.addAll(page);
                // The view receives only the new page, not the whole list: a page of 10 items
                // calls showMoreData with those 10, and an empty page calls showNoMoreData.
                if (mWallSearchResultView != null && mWallSearchResultView.isActive())
                    if (page.size() > 0)

                        mWallSearchResultView.showMoreData(page);
                    else mWallSearchResultView.showNoMoreData();
            }

            @Override
            public void onError(ResponseValue errorResponse) {
                if (mWallSearchResultView != null && mWallSearchResultView.isActive()) {
                    mWallSearchResultView.showError();
                }
            }
        });

    }


    @Override
    public void setWallSearchView(WallContract.WallSearchView wallSearchView) {
        this.mWallSearchView = wallSearchView;
        // Hands this presenter back so the view can call it; the view passed in must be non-null.
        mWallSearchView.setPresenter(this);
    }

    @Override
    public void setWallSearchResultView(WallContract.WallSearchResultView view) {
        this.mWallSearchResultView = view;
        mWallSearchResultView.setPresenter(this);
    }

    @Override
    public void setWallDetailView(WallContract.WallDetailView wallDetailView) {
        this.mWallDetailView = wallDetailView;
        mWallDetailView.setPresenter(this);
    }


    private void fetchingSimpleSearchedData(WallSearchRequestModel wallSearchRequestModel) {
        // Only the simple search shows a progress dialog; both callbacks dismiss it when the view
        // is still active.
        if (mWallSearchResultView != null && mWallSearchResultView.isActive())
            mWallSearchResultView.showProgressDialog();

        RequestValues requestValues = new RequestValues(wallSearchRequestModel);
        mUseCaseHandler.execute(mHonorRollUseCase, requestValues, new UseCase.UseCaseCallback<ResponseValue>() {
            @Override
            public void onSuccess(ResponseValue response) {

                if (mWallSearchResultView != null && mWallSearchResultView.isActive())
                    mWallSearchResultView.dismissProgressDialog();

                // Replaces the stored list rather than appending to it, so a new simple search
                // drops the pages loaded for the previous one.
                wallDataModels = response.getWallDataModels();
                if (mWallSearchResultView != null && mWallSearchResultView.isActive()) {
                    if (wallDataModels.size() > 0)
                        mWallSearchResultView.showWallSearchResultList(wallDataModels);
                    else mWallSearchResultView.noResultFound();
                }

            }

            @Override
            public void onError(ResponseValue errorResponse) {
                if (mWallSearchResultView != null && mWallSearchResultView.isActive()) {
                    mWallSearchResultView.dismissProgressDialog();
                    mWallSearchResultView.showError();
                }
            }
        });

    }

    private void fetchingSimpleSearchedDataLoadMore(WallSearchRequestModel wallSearchRequestModel) {
        RequestValues requestValues = new RequestValues(wallSearchRequestModel);
        mUseCaseHandler.execute(mHonorRollUseCase, requestValues, new UseCase.UseCaseCallback<ResponseValue>() {
            @Override
            public void onSuccess(ResponseValue response) {
                // Same paging rule as the advanced load-more: this page is added to the stored
                // list, and an empty page ends paging.
                List<WallDataModel> page = response.getWallDataModels();
                wallDataModels.addAll(page);
                if (mWallSearchResultView != null && mWallSearchResultView.isActive())
                    if (page.size() > 0)

                        mWallSearchResultView.showMoreData(page);
                    else mWallSearchResultView.showNoMoreData();
            }

            @Override
            public void onError(ResponseValue errorResponse) {
                if (mWallSearchResultView != null && mWallSearchResultView.isActive()) {
                    mWallSearchResultView.showError();
                }
            }
        });

    }

}
