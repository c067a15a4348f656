/*
 * Pairs a view that only renders pieces of Mobile Tour content with a presenter whose
 * getAllContent loads them; MobileTourPresenter's constructor calls setPresenter on the view.
 */
package com.lorrerio.ima.vvmf.mobiletour;

import com.lorrerio.ima.vvmf.BasePresenter;
import com.lorrerio.ima.vvmf.BaseView;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourDetails;

/**
 * The interface to communicate to and from the Mobile Tour screen
 */

public interface MobileTourContract {

    interface View extends BaseView<Presenter> {

        void showLogo(String logoPath);

        void showTopSection(String imagePath);

        void showTitle(String title);

        void showDescription(String description);

        /**
         * Takes the whole details object because it sets the labels of both buttons.
         */
        void showButton(MobileTourDetails mobileTourDetails);

        void showBottomSectionImage(String imageUrl);

    }

    interface Presenter extends BasePresenter {

        void getAllContent();
    }

}
