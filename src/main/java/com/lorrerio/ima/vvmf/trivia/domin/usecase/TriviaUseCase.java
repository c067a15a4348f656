/*
 * Loads the quiz from a TriviaDataSource and passes the outcome to the use case callback.
 * executeUseCase ignores its request values and asks for the questions. It then wraps either the
 * TriviaScreenQustionDetails (question list plus top image) or the DomainResponse error in a new
 * ResponseValue, forwarding it to onSuccess or onError of getUseCaseCallback().
 */
package com.lorrerio.ima.vvmf.trivia.domin.usecase;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.UseCase;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.triviarepository.TriviaDataSource;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenQustionDetails;

public class TriviaUseCase extends UseCase<TriviaUseCase.RequestValues, TriviaUseCase.ResponseValue> {

    private final TriviaDataSource triviaDataRepository;

    //constructure injections
    public TriviaUseCase(TriviaDataSource mTriviaRepository) {

        triviaDataRepository = mTriviaRepository;
    }

    @Override
    protected void executeUseCase(TriviaUseCase.RequestValues requestValues) {
        // The data source answers through this anonymous callback; exactly one of its two methods
        // decides which callback path the caller sees.
        triviaDataRepository.getTriviaQuestion(new DataSourceCallBack<TriviaScreenQustionDetails, DomainResponse>() {
            @Override
            public void onSuccess(TriviaScreenQustionDetails response) {
                // Success fills only the question details; mDomainResponse stays null.
                TriviaUseCase.ResponseValue responseValue = new TriviaUseCase.ResponseValue();
                responseValue.setTriviaScreenQustionDetails(response);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DomainResponse error) {

                // Failure fills only the error; getTriviaScreenQustionDetails returns null on this
                // object.
                TriviaUseCase.ResponseValue responseValue = new TriviaUseCase.ResponseValue();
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
     * An inner, non-static class, so each instance is tied to the use case that made it.
     */
    public class ResponseValue implements UseCase.ResponseValue {

        private TriviaScreenQustionDetails triviaScreenQustionDetails;
        private DomainResponse mDomainResponse;


        public TriviaScreenQustionDetails getTriviaScreenQustionDetails() {
            return triviaScreenQustionDetails;
        }

        public void setTriviaScreenQustionDetails(TriviaScreenQustionDetails triviaScreenQustionDetails) {
            this.triviaScreenQustionDetails = triviaScreenQustionDetails;
        }

        public DomainResponse getmDomainResponse() {
            return mDomainResponse;
        }

        public void setmDomainResponse(DomainResponse mDomainResponse) {
            this.mDomainResponse = mDomainResponse;
        }
    }
}
