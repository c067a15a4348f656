/*
 * Presenter that asks the use case for the demo video when started and passes the result to its
 * view. The constructor registers itself with the view. start calls getVideo, which runs the use
 * case through the handler with an "en" request. The anonymous callback then hands the video URL
 * to showVideo on success or calls showError on failure, and does either only while the view
 * reports itself active.
 */
package com.lorrerio.ima.vvmf.appdemo;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.UseCaseHandler;
import com.lorrerio.ima.vvmf.appdemo.domin.useCase.AppDemoUseCase;
import com.lorrerio.ima.vvmf.util.Logger;

public class AppDemoPresenter implements AppDemoContract.Presenter {

   private final UseCaseHandler mUseCaseHandler;

   private final AppDemoContract.View mView;

   private final AppDemoUseCase mAppDemoUseCase;

   public AppDemoPresenter(UseCaseHandler useCaseHandler,
                           AppDemoContract.View appDemoView, AppDemoUseCase appDemoUseCase) {
      mUseCaseHandler = useCaseHandler;
      mView = appDemoView;
      mAppDemoUseCase = appDemoUseCase;

      // The fragment's onCreateView calls mPresenter.start(), so this registration must happen
      // before that view is created or the call has no presenter to reach.
      appDemoView.setPresenter(this);
   }

   @Override
   public void start() {
      getVideo();
   }

   @Override
   public void getVideo() {


      AppDemoUseCase.RequestValues requestValues =
              new AppDemoUseCase.RequestValues("en");


      // The handler decides how and where the use case runs; this class only receives the outcome
      // through the two callback methods below.
      mUseCaseHandler.execute(mAppDemoUseCase, requestValues,
              new UseCase.UseCaseCallback<AppDemoUseCase.ResponseValue>() {
                 @Override
                 public void onSuccess(AppDemoUseCase.ResponseValue response) {

                    Logger.d("Method called", "Method called presenter" + response);
                    Preconditions.checkNotNull(mView, "View cannot be null.");
                    // isActive is the fragment's isAdded, so a result that arrives after the
                    // fragment is detached is dropped instead of touching a view that is gone.
                    if (mView.isActive()) {
                       // The URL comes from the AppDemoVideo that the use case stored in the
                       // response on its success path.
                       String pUrl = response.getAppDemoVideo().getVideo_url();
                       Logger.d("pUrl", pUrl);

                       mView.showVideo(pUrl);
                    }
                 }

                 @Override
                 public void onError(AppDemoUseCase.ResponseValue response) {
                    Logger.d("Method called", "Method called presenter");
                    Preconditions.checkNotNull(mView, "View cannot be null.");
                    if (mView.isActive()) {
                       mView.showError();
                       response.getResponseDomainModel();
                    }
                 }
              });
   }
}
