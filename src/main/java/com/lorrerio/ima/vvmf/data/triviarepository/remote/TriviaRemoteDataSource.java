/*
 * Singleton remote trivia source implementing TriviaDataSource; the trivia repository null-checks
 * it but sends it no requests.
 */
package com.lorrerio.ima.vvmf.data.triviarepository.remote;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.triviarepository.TriviaDataSource;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenDetail;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenQustionDetails;

public class TriviaRemoteDataSource implements TriviaDataSource {

    private static TriviaRemoteDataSource sINSTANCE;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TriviaRemoteDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new TriviaRemoteDataSource();
        }
        return sINSTANCE;
    }

    //TODO Need to implement remoted Trivia Data

    @Override
    public void getTriviaQuestion(DataSourceCallBack<TriviaScreenQustionDetails, DomainResponse> dataSourceCallBack) {

    }

    @Override
    public void getScreenDetails(DataSourceCallBack<TriviaScreenDetail, DomainResponse> dataSourceCallBack) {

    }
}
