/*
 * Runs wall searches through a use case handler and sends results to three separately registered
 * views: search screen, result list and detail. ocrSearchWall saves the request and runs the first
 * search, whose list is kept in wallDataModels; loadMore reuses that saved request with a new page
 * number and appends each page to the same list. Each setter stores a view and registers this
 * presenter on it, so views must be set before the calls that use them.
 */
package com.lorrerio.ima.vvmf.wallocrsearch;

import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;
import com.lorrerio.ima.vvmf.honorroll.domain.usecase.WallSearchUseCase;
import com.lorrerio.ima.vvmf.wallocrsearch.views.WallOcrResultActivity;

import java.util.List;

public class WallOcrSearchPresenter implements WallOcrContract.Presenter, WallOcrResultActivity.SetViewForPresenter {

    private final WallSearchUseCase mWallUseCase;
    private final UseCaseHandler mUseCaseHandler;
    WallOcrContract.WallOcrSearchView wallOcrSearchView;
    WallOcrContract.WallSearchResultView mWallSearchResultView;
    WallOcrContract.WallDetailView mWallDetailView;
    /**
     * Set by getWallDataModel and read by getWallDetails; null until a selection is stored.
     */
    WallDataModel selectedData;
    /**
     * Starts as a new empty request; ocrSearchWall replaces it with the caller's object, and
     * loadMore then changes the page on that same object.
     */
    WallSearchRequestModel wallSearchRequestModel = new WallSearchRequestModel();
    /**
     * Holds the last search's results. getWallSearchResultList shows them, and each loadMore
     * response adds its page.
     */
    List<WallDataModel> wallDataModels;

    public WallOcrSearchPresenter(UseCaseHandler useCaseHandler ,
                                  WallSearchUseCase wallSearchUseCase) {
        mUseCaseHandler = useCaseHandler;
        mWallUseCase= wallSearchUseCase;

    }

    @Override
    public void start() {
    }


    private void fetchingSimpleSearchedData(final WallSearchRequestModel reqModel) {

        // The dialog is shown only to an active view, and the callbacks check again because the
        // view may be gone when the response arrives.
        if (wallOcrSearchView != null && wallOcrSearchView.isActive()) {
            wallOcrSearchView.showProgressDialog();
        }

        WallSearchUseCase.RequestValues requestValue = new WallSearchUseCase.RequestValues(reqModel);

        mUseCaseHandler.execute(mWallUseCase, requestValue, new UseCase.UseCaseCallback<WallSearchUseCase.ResponseValue>() {

            @Override
            public void onSuccess(WallSearchUseCase.ResponseValue response) {
                if (wallOcrSearchView != null && wallOcrSearchView.isActive()) {
                    wallOcrSearchView.dismissProgressDialog();
                }

                // Stored even when no view is active, so getWallSearchResultList and loadMore can
                // use it later.
                wallDataModels = response.getWallDataModels();
                if (wallOcrSearchView != null && wallOcrSearchView.isActive()) {
                    // An empty result goes to noResultFound, so the redirect happens only with at
                    // least one item.
                    if (wallDataModels.size() > 0)
                        wallOcrSearchView.redirectToWallSearchResultFragment(wallDataModels);
                    else
                        wallOcrSearchView.noResultFound();
                }
            }

            @Override
            public void onError(WallSearchUseCase.ResponseValue ResponseValue) {
                if (wallOcrSearchView != null && wallOcrSearchView.isActive()) {
                    wallOcrSearchView.dismissProgressDialog();
                    wallOcrSearchView.showError();
                }
            }
        });


    }

    @Override
    public void ocrSearchWall(WallSearchRequestModel reqModel) {
        // Saved so later loadMore calls repeat this same search with only the page changed.
        wallSearchRequestModel = reqModel;
        fetchingSimpleSearchedData(reqModel);
    }

    @Override
    public void getWallDataModel(WallDataModel wallDataModel) {
        selectedData = wallDataModel;
    }

    @Override
    public void getWallDetails() {
        // Needs setWallDetailView and getWallDataModel to have run first, since the view is called
        // without a null check.
        mWallDetailView.showWallDetails(selectedData);
    }

    @Override
    public void loadMore(int pageNo) {
        // pageNo is sent unchanged as the page number of the next request.
        wallSearchRequestModel.setWallPageNo(pageNo);
        fetchingDataFromPeopleFinderAPILoadMore(wallSearchRequestModel);
    }


    @Override
    public void loadMoreSimpleSearch(int pageNo) {
        wallSearchRequestModel.setWallPageNo(pageNo);

    }

    @Override
    public void getWallSearchResultList() {
        mWallSearchResultView.showWallSearchResultList(wallDataModels);
    }

    @Override
    public void setWallOcrSearchView(WallOcrContract.WallOcrSearchView wallOcrSearchView) {
        this.wallOcrSearchView = wallOcrSearchView;
        wallOcrSearchView.setPresenter(this);
    }

    @Override
    public void setWallSearchResultView(WallOcrContract.WallSearchResultView wallSearchResultView) {
        mWallSearchResultView = wallSearchResultView;
        mWallSearchResultView.setPresenter(this);
    }

    @Override
    public void setWallDetailView(WallOcrContract.WallDetailView wallDetailView) {
        mWallDetailView = wallDetailView;
        mWallDetailView.setPresenter(this);
    }

    private void fetchingDataFromPeopleFinderAPILoadMore(final WallSearchRequestModel reqModel) {

        WallSearchUseCase.RequestValues requestValue = new WallSearchUseCase.RequestValues(
                reqModel);

        mUseCaseHandler.execute(mWallUseCase, requestValue, new UseCase.UseCaseCallback<WallSearchUseCase.ResponseValue>() {

            @Override
            public void onSuccess(WallSearchUseCase.ResponseValue response) {
                List<WallDataModel> page = response.getWallDataModels();
                // Requires an earlier successful ocrSearchWall, because the page is appended to
                // the list it stored; getWallSearchResultList then shows the grown list.
                wallDataModels.addAll(page);
                if (mWallSearchResultView != null && mWallSearchResultView.isActive()) {
                    // A reply with 0 items means the pages are used up and triggers
                    // showNoMoreData; a reply with, say, 10 items goes to showMoreData.
                    if (page.size() > 0)
                        mWallSearchResultView.showMoreData(page);
                    else
                        mWallSearchResultView.showNoMoreData();
                }
            }

            @Override
            public void onError(WallSearchUseCase.ResponseValue ResponseValue) {
                if (mWallSearchResultView != null && mWallSearchResultView.isActive())
                    mWallSearchResultView.showError();
            }
        });


    }

}
