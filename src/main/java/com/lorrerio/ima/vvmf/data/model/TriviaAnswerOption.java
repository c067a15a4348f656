/*
 * Holds one answer option of a trivia question, serving both as a Gson-mapped object and as a
 * greenDAO entity linked to its question through question_id. getTriviaQuestion lazily loads the
 * question through the session's TriviaQuestionDao and caches it together with the key it was
 * loaded for. setTriviaQuestion updates the object, the id and that key together. delete, update
 * and refresh forward to this entity's own DAO and, like a lazy load, require the entity to have
 * been attached via __setDaoSession first.
 */
package com.lorrerio.ima.vvmf.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

public class TriviaAnswerOption
{

    @SerializedName("answer_id")
    @Expose
    private Long    answer_id;

    /**
     * The JSON key "options" is mapped onto the answer field.
     */
    @SerializedName("options")
    @Expose
    private String  answer;

    /**
     * This is a primitive long, so an option always carries a question id and the relation is
     * never unset.
     */
    @SerializedName("question_id")
    @Expose
    private long    question_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TriviaAnswerOptionDao    myDao;

    private TriviaQuestion triviaQuestion;

    /**
     * Holds the key the cached question was loaded for; it is transient, so Gson skips it. While
     * it equals question_id, the cached question is returned without a query.
     */
    private transient Long triviaQuestion__resolvedKey;

    public TriviaAnswerOption() {}

    public TriviaAnswerOption(Long answer_id)
    {
        this.answer_id = answer_id;
    }

    public TriviaAnswerOption(Long answer_id, String answer, long question_id)
    {
        this.answer_id = answer_id;
        this.answer = answer;
        this.question_id = question_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTriviaAnswerOptionDao() : null;
    }

    public Long getAnswer_id()
    {
        return answer_id;
    }

    public void setAnswer_id(Long answer_id)
    {
        this.answer_id = answer_id;
    }

    public String getAnswer()
    {
        return answer;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public long getQuestion_id()
    {
        return question_id;
    }

    public void setQuestion_id(long question_id)
    {
        this.question_id = question_id;
    }

    /** To-one relationship, resolved on first access. */
    public TriviaQuestion getTriviaQuestion()
    {
        long __key = question_id;
        // Reloads whenever question_id has changed since the last load; for example, a cached key
        // of 5 with question_id now 7 triggers a load of 7, and a load that finds no row caches
        // null for that key.
        if (triviaQuestion__resolvedKey == null || !triviaQuestion__resolvedKey.equals(__key))
        {
            // The detached check runs only when a load is needed, so a detached entity still
            // returns its cached question.
            __throwIfDetached();
            TriviaQuestionDao          targetDao  = daoSession.getTriviaQuestionDao();
            TriviaQuestion triviaQuestionNew = targetDao.load(__key);
            // The query runs outside the lock; only the two cached fields are updated together, so
            // readers never see one without the other.
            synchronized (this)
            {
                triviaQuestion = triviaQuestionNew;
                triviaQuestion__resolvedKey = __key;
            }
        }
        return triviaQuestion;
    }

    public void setTriviaQuestion(TriviaQuestion triviaQuestion)
    {
        if (triviaQuestion == null)
        {
            // Null is refused because question_id is a primitive and cannot represent a missing
            // relation.
            throw new DaoException("To-one property 'question_id' has not-null constraint; cannot set to-one to null");
        }

        synchronized (this)
        {
            this.triviaQuestion = triviaQuestion;
            // Setting the key to the new question's id keeps the next getTriviaQuestion call from
            // reloading.
            question_id = triviaQuestion.getQuestion_id();
            triviaQuestion__resolvedKey = question_id;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete()
    {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update()
    {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh()
    {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached()
    {
        // myDao is null until __setDaoSession receives a non-null session, so this throws for new
        // or detached options.
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
