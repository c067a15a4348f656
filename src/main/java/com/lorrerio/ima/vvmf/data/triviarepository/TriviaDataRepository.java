/*
 * Singleton repository that serves trivia requests by passing each one to the local data source
 * and handing that source's success or error to the caller's callback unchanged. The remote source
 * is only null-checked in the constructor and is not stored, so every request is answered locally.
 * getInstance builds the instance on its first call and returns the same object afterwards, until
 * destroyInstance clears it.
 */
package com.lorrerio.ima.vvmf.data.triviarepository;

import com.google.common.base.Preconditions;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenDetail;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenQustionDetails;

public class TriviaDataRepository implements TriviaDataSource {

    private final TriviaDataSource mTriviaLocalDataSource;

    /**
     * Stays set until destroyInstance runs, so the arguments given to any later getInstance call
     * have no effect.
     */
    private static TriviaDataRepository sINSTANCE;

    private TriviaDataRepository(
            TriviaDataSource triviaRemoteDataSource,
            TriviaDataSource triviaLocalDataSource) {

        // A null remote source throws NullPointerException with this message before anything is
        // assigned, so no instance is stored and the next getInstance call tries again.
        Preconditions.checkNotNull(triviaRemoteDataSource,
                " Remote User Data Source cannot be null");
        mTriviaLocalDataSource = Preconditions.checkNotNull(triviaLocalDataSource,
                " Local User Data Source cannot be null");
    }

    public static TriviaDataRepository getInstance(TriviaDataSource triviaRemoteDataSource,
                                                    TriviaDataSource triviaLocalDataSource) {
        if (sINSTANCE == null) {
            sINSTANCE = new TriviaDataRepository(triviaRemoteDataSource, triviaLocalDataSource);
        }
        return sINSTANCE;
    }

    /**
     * used to force {@link TriviaDataRepository#getInstance(TriviaDataSource,
     * TriviaDataSource)} to create a new instance
     * next time it's called.
     */
    static void destroyInstance() {
        sINSTANCE = null;
    }

    @Override
    public void getTriviaQuestion(final DataSourceCallBack<TriviaScreenQustionDetails,
            DomainResponse> dataSourceCallBack) {
        // The wrapper relays each outcome one to one: the caller gets onSuccess or onError exactly
        // as often as the local source calls them.
        mTriviaLocalDataSource.getTriviaQuestion(new DataSourceCallBack<TriviaScreenQustionDetails, DomainResponse>() {
            @Override
            public void onSuccess(TriviaScreenQustionDetails data) {
                dataSourceCallBack.onSuccess(data);
            }

            @Override
            public void onError(DomainResponse error) {
                dataSourceCallBack.onError(error);
            }
        });
    }

    @Override
    public void getScreenDetails(final DataSourceCallBack<TriviaScreenDetail,
            DomainResponse> dataSourceCallBack) {
        // Same pass-through as getTriviaQuestion, for the screen header details.
        mTriviaLocalDataSource.getScreenDetails(new DataSourceCallBack<TriviaScreenDetail, DomainResponse>() {
            @Override
            public void onSuccess(TriviaScreenDetail data) {
                dataSourceCallBack.onSuccess(data);
            }

            @Override
            public void onError(DomainResponse error) {
                dataSourceCallBack.onError(error);
            }
        });
    }
}
