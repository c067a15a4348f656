/*
 * Defines the contract between one wall-search presenter and its three screens: a search view that
 * is sent to the result screen or told no result was found, a result view that shows a first list
 * and then added pages, and a detail view for one chosen record.
 */
package com.lorrerio.ima.vvmf.honorroll;

import com.lorrerio.ima.vvmf.BasePresenter;
import com.lorrerio.ima.vvmf.BaseView;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;

import java.util.List;

public interface WallContract {

    interface Presenter extends BasePresenter {

        void simpleSearchWall(WallSearchRequestModel wallSearchRequestModel);

        void searchWall(WallSearchRequestModel wallSearchRequestModel);

        void loadMore(int pageNo);

        void loadMoreSimpleSearch(int pageNo);

        void getWallSearchResultList();

        void getWallDataModel(WallDataModel wallDataModel);

        void getWallDetails();

        void setWallSearchRequestModel(WallSearchRequestModel wallSearchRequestModel);

        void setWallSearchResultView(WallSearchResultView view);
    }

    /**
     * Through BaseView, each view gets a setPresenter method typed to this Presenter, which the
     * presenter calls when a view is registered with it.
     */
    interface View extends BaseView<Presenter> {

    }

    interface WallSearchResultView extends View {
        void showWallSearchResultList(List<WallDataModel> wallDataModels);

        void showMoreData(List<WallDataModel> wallDataModels);

        void showNoMoreData();

        void noResultFound();
    }

    interface WallSearchView extends View {
        void redirectToWallSearchResultFragment();

        void noResultFound();
    }

    interface WallDetailView extends View {
        void showWallDetails(WallDataModel wallDataModel);
    }
}
