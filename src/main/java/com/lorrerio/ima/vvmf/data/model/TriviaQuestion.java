package com.lorrerio.ima.vvmf.data.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * One trivia question. Its options are stored as TriviaAnswerOption rows; the JSON key
 * "trivia_answer" is parsed separately and not mapped here.
 */
public class TriviaQuestion {

    private Long question_id;
    private String question;
    private Long correct_answer_id;
    private String language_code;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TriviaQuestionDao myDao;

    private transient List<TriviaAnswerOption> triviaAnswerOptionList;

    public TriviaQuestion() {
    }

    public TriviaQuestion(Long question_id) {
        this.question_id = question_id;
    }

    public TriviaQuestion(Long question_id, String question, Long correct_answer_id, String language_code) {
        this.question_id = question_id;
        this.question = question;
        this.correct_answer_id = correct_answer_id;
        this.language_code = language_code;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTriviaQuestionDao() : null;
    }

    public Long getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(Long question_id) {
        this.question_id = question_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Long getCorrect_answer_id() {
        return correct_answer_id;
    }

    public void setCorrect_answer_id(Long correct_answer_id) {
        this.correct_answer_id = correct_answer_id;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    public List<TriviaAnswerOption> getTriviaAnswerOptionList() {
        if (triviaAnswerOptionList == null) {
            if (myDao == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TriviaAnswerOptionDao targetDao = daoSession.getTriviaAnswerOptionDao();
            List<TriviaAnswerOption> triviaAnswerOptionListNew =
                    targetDao._queryTriviaQuestion_TriviaAnswerOptionList(question_id);
            synchronized (this) {
                if (triviaAnswerOptionList == null) {
                    triviaAnswerOptionList = triviaAnswerOptionListNew;
                }
            }
        }
        return triviaAnswerOptionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTriviaAnswerOptionList() {
        triviaAnswerOptionList = null;
    }
}
