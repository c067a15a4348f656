/*
 * Loads the demo video record from the data source and wraps it in a ResponseValue for whoever
 * runs this use case. executeUseCase gives the data source an anonymous callback. On success it
 * stores the returned AppDemoVideo in a fresh response and forwards it. On error it forwards the
 * data source's own error response.
 */
package com.lorrerio.ima.vvmf.appdemo.domin.useCase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.appdemoreprository.AppDemoDataSource;
import com.lorrerio.ima.vvmf.data.model.AppDemoVideo;

public class AppDemoUseCase extends UseCase<AppDemoUseCase.RequestValues, AppDemoUseCase.ResponseValue> {

   private final AppDemoDataSource appDemoRepository;


   public AppDemoUseCase(AppDemoDataSource appDemoRepository) {
      this.appDemoRepository = appDemoRepository;

   }


   @Override
   protected void executeUseCase(final AppDemoUseCase.RequestValues requestValues) {
      appDemoRepository.getAppDemoVideo(new DataSourceCallBack<AppDemoVideo, AppDemoUseCase.ResponseValue>() {
         @Override
         public void onSuccess(AppDemoVideo appDemo) {
            AppDemoUseCase.ResponseValue responseValue = new AppDemoUseCase.ResponseValue();
            responseValue.setAppDemoVideo(appDemo);
            // The wrapped video is passed to the use case callback, which in this flow is the
            // presenter's success handler that reads getAppDemoVideo.
            getUseCaseCallback().onSuccess(responseValue);
         }

         @Override
         public void onError(AppDemoUseCase.ResponseValue errorResponse) {
            AppDemoUseCase.ResponseValue responseValue = new AppDemoUseCase.ResponseValue();
            // The error response from the data source is passed on as it came, not the fresh
            // responseValue built just above.
            getUseCaseCallback().onError(errorResponse);
         }
      });



   }


   /**
    * Immutable request holding a language code; the presenter builds it with "en".
    */
   public static final class RequestValues implements UseCase.RequestValues {
      private final String mLanguageCode;

      public RequestValues(String pLanguageCode) {
         mLanguageCode = pLanguageCode;
      }
   }

   /**
    * Mutable result holder; only the success path fills in appDemoVideo, so getAppDemoVideo
    * returns null on a response that never had it set.
    */
   public static class ResponseValue implements UseCase.ResponseValue {
      private AppDemoVideo appDemoVideo;

      private DomainResponse mDomainResponse;


      public AppDemoVideo getAppDemoVideo() {
         return appDemoVideo;
      }

      public void setAppDemoVideo(AppDemoVideo appDemoVideo) {
         this.appDemoVideo = appDemoVideo;
      }

      public DomainResponse getResponseDomainModel() {
         return mDomainResponse;
      }
   }
}
