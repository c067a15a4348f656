/*
 * Reads trivia questions and the trivia screen's top-section content from the local database
 * session through DAO query builders, keyed by the device language with an English fallback. Each
 * method calls the callback before returning: onSuccess with a newly built domain model, or
 * onError with an empty DomainResponse when rows are missing or an exception is thrown inside the
 * try block. Both methods look up the same top-section row, whose code ends with the language
 * code.
 */
package com.lorrerio.ima.vvmf.data.triviarepository.local;

import com.google.gson.InstanceCreator;
import com.lorrerio.ima.vvmf.DomainResponse;
import com.lorrerio.ima.vvmf.data.DAOSessionManager;
import com.lorrerio.ima.vvmf.data.DataSourceCallBack;
import com.lorrerio.ima.vvmf.data.model.AppContent;
import com.lorrerio.ima.vvmf.data.model.AppContentDao;
import com.lorrerio.ima.vvmf.data.model.DaoSession;
import com.lorrerio.ima.vvmf.data.model.TriviaQuestion;
import com.lorrerio.ima.vvmf.data.model.TriviaQuestionDao;
import com.lorrerio.ima.vvmf.data.triviarepository.TriviaDataSource;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenDetail;
import com.lorrerio.ima.vvmf.trivia.domin.model.TriviaScreenQustionDetails;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class TriviaLocalDataSource implements TriviaDataSource {

    private static TriviaLocalDataSource sINSTANCE;

    public static TriviaLocalDataSource getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new TriviaLocalDataSource();
        }
        return sINSTANCE;
    }

    @Override
    public void getTriviaQuestion(DataSourceCallBack<TriviaScreenQustionDetails, DomainResponse> callBack) {

        // Locale.getLanguage gives the device's language code, e.g. "fr", which is matched against
        // Language_code here and appended to the content code below as
        // "TRIVIA_QUESTION_TOP_SECTION_fr".
        String languageCode = Locale.getDefault().getLanguage();

        // The session and DAO are fetched before the try block, so an exception here reaches the
        // caller instead of onError.
        DaoSession mDaoSession = DAOSessionManager.getInstance().getDaoSession();
        TriviaQuestionDao triviaQuestionDao = mDaoSession.getTriviaQuestionDao();


        try {

            // fall back to English when nothing exists for the device language
            List<TriviaQuestion> triviaQuestionsList;
            // The device language costs two queries, a count and then a list. Example: on a "de"
            // device with no German rows the count is 0 and every "en" question is loaded; with no
            // English rows either the list is empty and onError follows.
            if (triviaQuestionDao.queryBuilder()
                    .where(TriviaQuestionDao.Properties.Language_code.eq(languageCode))
                    .count() == 0)
                triviaQuestionsList = triviaQuestionDao.queryBuilder()
                        .where(TriviaQuestionDao.Properties.Language_code.eq("en"))
                        .list();
            else
                triviaQuestionsList = triviaQuestionDao.queryBuilder()
                        .where(TriviaQuestionDao.Properties.Language_code.eq(languageCode))
                        .list();

            // The whole matching list goes into the result, not just the first question. With no
            // questions at all, onError is called.
            if (triviaQuestionsList.size() > 0) {

                // Only the first question is captured here; the result below still carries the
                // whole list.
                final TriviaQuestion triviaQuestion = triviaQuestionsList.get(0);

                InstanceCreator<TriviaQuestion> instanceCreator = new InstanceCreator<TriviaQuestion>() {
                    @Override
                    public TriviaQuestion createInstance(Type type) {
                        return triviaQuestion;
                    }
                };

                AppContentDao appContentDao = mDaoSession.getAppContentDao();
                List<AppContent> appContentList;

                // limit(1) reads at most one top-section row even if several share the code; the
                // "_en" code is tried only when the device-language code has no rows at all.
                if (appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq("TRIVIA_QUESTION_TOP_SECTION_" + languageCode))
                        .count() == 0)
                    appContentList = appContentDao.queryBuilder()
                            .where(AppContentDao.Properties.Code.eq("TRIVIA_QUESTION_TOP_SECTION_en"))
                            .limit(1)
                            .list();
                else
                    appContentList = appContentDao.queryBuilder()
                            .where(AppContentDao.Properties.Code.eq("TRIVIA_QUESTION_TOP_SECTION_" + languageCode))
                            .limit(1)
                            .list();

                    // Without a top-section row, onError is called, even though questions were
                    // found.
                    if (appContentList.size() > 0) {

                        final AppContent appContent = appContentList.get(0);

                        InstanceCreator<AppContent> appContentInstanceCreator = new InstanceCreator<AppContent>() {
                            @Override
                            public AppContent createInstance(Type type) {
                                return appContent;
                            }
                        };

                        // Only the row's image goes into the question details; its description is
                        // not used for this screen.
                        callBack.onSuccess(new TriviaScreenQustionDetails(triviaQuestionsList, appContent.getContent_image()));
                    } else callBack.onError(new DomainResponse());
            } else callBack.onError(new DomainResponse());
        } catch (Exception ex) {
            // An exception thrown by the caller's onSuccess is also caught here, so the callback
            // can get onError right after onSuccess.
            callBack.onError(new DomainResponse());
        }
    }

    @Override
    public void getScreenDetails(DataSourceCallBack<TriviaScreenDetail, DomainResponse> callBack) {

        String languageCode = Locale.getDefault().getLanguage();

        // Fetched outside the try block, so a failure getting the DAO reaches the caller rather
        // than onError.
        AppContentDao appContentDao = DAOSessionManager.getInstance().getDaoSession().getAppContentDao();

        try {

            // fall back to English when nothing exists for the device language
            List<AppContent> appContentList;

            // Same lookup and fallback as the top section in getTriviaQuestion, so both screens
            // read the same row for a given language.
            if (appContentDao.queryBuilder()
                    .where(AppContentDao.Properties.Code.eq("TRIVIA_QUESTION_TOP_SECTION_" + languageCode))
                    .count() == 0)
                appContentList = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq("TRIVIA_QUESTION_TOP_SECTION_en"))
                        .limit(1)
                        .list();
            else
                appContentList = appContentDao.queryBuilder()
                        .where(AppContentDao.Properties.Code.eq("TRIVIA_QUESTION_TOP_SECTION_" + languageCode))
                        .limit(1)
                        .list();

            if (appContentList.size() > 0) {

                final AppContent appContent = appContentList.get(0);

                InstanceCreator<AppContent> appContentInstanceCreator = new InstanceCreator<AppContent>() {
                    @Override
                    public AppContent createInstance(Type type) {
                        return appContent;
                    }
                };

                // Screen details take the image and the description from that row. With no row,
                // onError is called.
                callBack.onSuccess(new TriviaScreenDetail(appContent.getContent_image(), appContent.getDescription()));
            } else callBack.onError(new DomainResponse());

        } catch (Exception ex) {
            // As in getTriviaQuestion, this also catches exceptions thrown by the caller's
            // onSuccess.
            callBack.onError(new DomainResponse());
        }
    }

}
