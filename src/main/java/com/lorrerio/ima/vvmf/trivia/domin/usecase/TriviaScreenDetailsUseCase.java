/*
 * Fetches the screen's top image and description from a TriviaDataSource and passes the outcome to
 * the use case callback. executeUseCase ignores its request values and asks the data source for
 * screen details. It then wraps either the returned TriviaScreenDetail or the DomainResponse error
 * in a new ResponseValue and forwards it to onSuccess or onError of getUseCaseCallback().
 */
package com.lorrerio.ima.vvmf.trivia.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.triviarepository.TriviaDataSource;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenDetail;

public class TriviaScreenDetailsUseCase extends UseCase<TriviaScreenDetailsUseCase.RequestValues, TriviaScreenDetailsUseCase.ResponseValue> {

    private final TriviaDataSource triviaDataRepository;

    //constructure injections
    public TriviaScreenDetailsUseCase(TriviaDataSource mTriviaRepository) {

        triviaDataRepository = mTriviaRepository;
    }

    @Override
    protected void executeUseCase(TriviaScreenDetailsUseCase.RequestValues requestValues) {
        // Both branches build a fresh ResponseValue, so a reply never reuses an earlier result
        // object.
        triviaDataRepository.getScreenDetails(new DataSourceCallBack<TriviaScreenDetail, DomainResponse>() {
            @Override
            public void onSuccess(TriviaScreenDetail mTriviaScreenDetail) {
                // On success only triviaScreenDetail is filled; mDomainResponse stays null.
                TriviaScreenDetailsUseCase.ResponseValue responseValue = new TriviaScreenDetailsUseCase.ResponseValue();
                responseValue.setTriviaScreenDetail(mTriviaScreenDetail);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DomainResponse error) {

                // On failure only the error is filled; getTriviaScreenDetail returns null on this
                // object.
                TriviaScreenDetailsUseCase.ResponseValue responseValue = new TriviaScreenDetailsUseCase.ResponseValue();
                responseValue.setmDomainResponse(error);
                getUseCaseCallback().onError(responseValue);
            }
        });

    }

    /**
     * Empty because the request carries no parameters.
     */
    public static class RequestValues implements UseCase.RequestValues {

    }

    /**
     * An inner, non-static class, so it can only be created through an instance of this use case.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private TriviaScreenDetail triviaScreenDetail;
        private DomainResponse mDomainResponse;


        public TriviaScreenDetail getTriviaScreenDetail() {
            return triviaScreenDetail;
        }

        public void setTriviaScreenDetail(TriviaScreenDetail triviaScreenDetail) {
            this.triviaScreenDetail = triviaScreenDetail;
        }

        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        public void setmDomainResponse(DomainResponse mDomainResponse) {
            this.mDomainResponse = mDomainResponse;
        }
    }
}
