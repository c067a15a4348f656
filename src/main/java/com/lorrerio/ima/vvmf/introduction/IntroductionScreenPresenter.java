/*
 * Drives the introduction screen by running two use cases through a UseCaseHandler and passing
 * their results to the view. start loads the details for content code "intro_screen" and hands
 * them to initBackground. initIRSDK runs the IRSDK use case and then calls collectionLoaded or
 * showInitializationError. Every callback checks isActive before touching the view, so a view that
 * is no longer active is not updated.
 */
package com.lorrerio.ima.vvmf.introduction;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.introduction.domin.usecase.InitIRSDKUseCase;
import com.lorrerio.ima.vvmf.introduction.domin.usecase.IntroductionUseCase;
import com.lorrerio.ima.vvmf.util.Logger;

public class IntroductionScreenPresenter implements IntroductionContract.Presenter {
    private final UseCaseHandler mUseCaseHandler;
    private final IntroductionContract.View mView;
    private final IntroductionUseCase mIntroductionUseCase;

    private final InitIRSDKUseCase mInitIRSDKUseCase;

    public IntroductionScreenPresenter(UseCaseHandler mUseCaseHandler,
                                       IntroductionContract.View mView,
                                       IntroductionUseCase mIntroductionUseCase,
                                       InitIRSDKUseCase mInitIRSDKUseCase) {

        this.mUseCaseHandler = mUseCaseHandler;
        this.mView = mView;
        this.mIntroductionUseCase = mIntroductionUseCase;
        this.mInitIRSDKUseCase = mInitIRSDKUseCase;

        // Registering here means the view holds its presenter as soon as this object exists,
        // before start is called.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The content code selects which screen's data the repository returns.
        IntroductionUseCase.RequestValues requestValues = new IntroductionUseCase.RequestValues("intro_screen");
        mUseCaseHandler.execute(mIntroductionUseCase, requestValues, new UseCase.UseCaseCallback<IntroductionUseCase.ResponseValue>() {
            @Override
            public void onSuccess(IntroductionUseCase.ResponseValue response) {
                Logger.d("Method called", "Method called presenter" + response);
                // mView is final and set in the constructor, so this check fails only when a null
                // view was passed in.
                Preconditions.checkNotNull(mView, "View cannot be null.");
                // Results that arrive after the view stops being active are dropped.
                if (mView.isActive()) {
                    mView.initBackground(response.getIntroductionScreenDetailsl());
                }
            }

            @Override
            public void onError(IntroductionUseCase.ResponseValue response) {
                Logger.d("Method called", "Method called presenter");
                Preconditions.checkNotNull(mView, "View cannot be null.");
                // The view is told that its texts are missing; the domain error is not passed on.
                if (mView.isActive()) {
                    mView.showError();
                }
            }
        });
    }

    @Override
    public void initIRSDK() {
        InitIRSDKUseCase.RequestValues requestValues = new InitIRSDKUseCase.RequestValues();
        mUseCaseHandler.execute(mInitIRSDKUseCase, requestValues, new UseCase.UseCaseCallback<InitIRSDKUseCase.ResponseValue>() {
            @Override
            public void onSuccess(InitIRSDKUseCase.ResponseValue response) {
                Logger.d("Method called", "Method called presenter");
                Preconditions.checkNotNull(mView, "View cannot be null.");
                if (mView.isActive()) {
                    mView.collectionLoaded();
                }
            }

            @Override
            public void onError(InitIRSDKUseCase.ResponseValue response) {
                // The status code is logged whether or not the view is still active.
                Logger.d("error response", "from presenter :: " + response.getResponseDomainModel().getStatusCode());
                if (mView.isActive()) {
                    mView.showInitializationError();
                    response.getResponseDomainModel();
                }
            }
        });
    }


}
