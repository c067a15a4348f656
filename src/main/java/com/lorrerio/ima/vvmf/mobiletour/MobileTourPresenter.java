package com.lorrerio.ima.vvmf.mobiletour;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourDetails;
import com.lorrerio.ima.vvmf.mobiletour.domin.model.MobileTourRequest;
import com.lorrerio.ima.vvmf.mobiletour.domin.usecase.MobileTourUseCase;
import com.lorrerio.ima.vvmf.util.Logger;

/**
 * Concrete implementation of a presenter that use cases to communicate with the mobilescreen layer and
 * performs actions when the dependency components are ready for example getAllContent the vewcontent
 */
public class MobileTourPresenter implements MobileTourContract.Presenter {

    private final MobileTourContract.View mView;

    private final MobileTourUseCase mMobileTourUseCase;

    private final UseCaseHandler mUseCaseHandler;

    /**
     * Constructor to receive and store the dependency components required for the presenter
     *
     * @param useCaseHandler handles the request for the common layer and notifies the callback
     * @param mobileScreenView the view that displays the mobile tour content
     * @param mobileTourUseCase loads the mobile tour content
     */
    public MobileTourPresenter(@NonNull UseCaseHandler useCaseHandler,
                             @NonNull MobileTourContract.View mobileScreenView,
                               @NonNull MobileTourUseCase mobileTourUseCase) {
        mUseCaseHandler = useCaseHandler;
        mView = mobileScreenView;
        mMobileTourUseCase = mobileTourUseCase;

        // The presenter registers itself with the view here. The activity keeps no reference to
        // it, so the view's reference is the one that keeps it in use.
        mobileScreenView.setPresenter(this);
    }


    /**
     * This method initialize the required operations for the class
     */
    @Override
    public void start() {
        getAllContent();
    }

    /**
     * This method handle the APIs for getting mobile tour content details
     */
    @Override
    public void getAllContent() {
        // A new request is built on every call, so each start() asks again for all three section
        // codes and both button codes.
        MobileTourRequest request = new MobileTourRequest();

        request.setTopSectionContentCode("MOBILE_TOUR_TOP_SECTION");
        request.setMiddleSectionContentCode("MOBILE_TOUR_MIDDLE_SECTION");
        request.setButtomSectionContentCode("MOBILE_TOUR_BOTTOM_SECTION");
        // These two button content codes are passed to the data source unchanged, together with
        // the three section codes.
        request.setViewContentCodeForHotSopt("890");
        request.setViewContentCodeForStartTour("891");

        MobileTourUseCase.RequestValues requestValues = new MobileTourUseCase.RequestValues(request);
        // The callbacks check isActive() before touching the view, so a result that arrives after
        // the fragment is detached changes nothing on screen.
        mUseCaseHandler.execute(mMobileTourUseCase,requestValues,new UseCase.UseCaseCallback<MobileTourUseCase.ResponseValue>() {

            @Override
            public void onSuccess(MobileTourUseCase.ResponseValue response) {
                Logger.d("Method called","Method called presenter"+response);
                Preconditions.checkNotNull(mView,"View cannot be null.");
                if(mView.isActive()){
                    // The logo, both images, the title, the description and both buttons are all
                    // filled from this one details object.
                    MobileTourDetails mobileTourDetails = response.getMobileTourDetails();

                        String title = mobileTourDetails.getTitle();
                        String description = mobileTourDetails.getDescription();


                        mView.showLogo(mobileTourDetails.getTitleLogo());
                        mView.showTopSection(mobileTourDetails.getTopSectionImage());
                        mView.showBottomSectionImage(mobileTourDetails.getBottomSectionImage());
                    mView.showTitle(title);
                        mView.showDescription(description);

                    // The whole object is passed on because showButton reads both button texts
                    // from it.
                    mView.showButton(mobileTourDetails);

                }
            }

            @Override
            public void onError(MobileTourUseCase.ResponseValue response) {
                DomainResponse domainResponse = response.getmDomainResponse();
                if (mView.isActive())
                    mView.showError();
            }
        });
    }



}
