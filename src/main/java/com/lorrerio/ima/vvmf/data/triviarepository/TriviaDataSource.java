/*
 * Contract shared by the trivia repository and its local and remote sources: both methods report
 * through a callback rather than a return value, with the domain model on success or a
 * DomainResponse on error.
 */
package com.lorrerio.ima.vvmf.data.triviarepository;

import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenDetail;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenQustionDetails;

public interface TriviaDataSource {

    void getTriviaQuestion(DataSourceCallBack<TriviaScreenQustionDetails, DomainResponse> dataSourceCallBack);

    void getScreenDetails(DataSourceCallBack<TriviaScreenDetail, DomainResponse> dataSourceCallBack);
}
