/*
 * Declares the presenter operations for the OCR wall search and three view roles that share one
 * presenter type: the search screen, the result list with paging, and the detail screen. Each view
 * role extends View, which through BaseView gets a presenter setter plus the activity, progress
 * and error calls the presenter makes.
 */
package com.lorrerio.ima.vvmf.wallocrsearch;

import com.lorrerio.ima.vvmf.BasePresenter;
import com.lorrerio.ima.vvmf.BaseView;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;

import java.util.List;

public interface WallOcrContract {
    interface Presenter extends BasePresenter {
        void ocrSearchWall(WallSearchRequestModel wallSearchRequestModel);

        /**
         * Stores the chosen item instead of returning it; getWallDetails later shows that stored
         * item.
         */
        void getWallDataModel(com.lorrerio.ima.vvmf.data.model.WallDataModel wallDataModel);

        void getWallDetails();

        void loadMore(int pageNo);

        void loadMoreSimpleSearch(int pageNo);

        void getWallSearchResultList();
    }

    interface WallOcrSearchView extends View {
        void noResultFound();
        void redirectToWallSearchResultFragment(List<com.lorrerio.ima.vvmf.data.model.WallDataModel> wallDataModels);
    }

    interface WallSearchResultView extends View {
        void showWallSearchResultList(List<com.lorrerio.ima.vvmf.data.model.WallDataModel> wallDataModels);

        void showMoreData(List<com.lorrerio.ima.vvmf.data.model.WallDataModel> wallDataModels);

        void showNoMoreData();

        void noResultFound();
    }

    interface WallDetailView extends View {
        void showWallDetails(com.lorrerio.ima.vvmf.data.model.WallDataModel wallDataModel);
    }

    interface View extends BaseView<Presenter> {
    }
}
