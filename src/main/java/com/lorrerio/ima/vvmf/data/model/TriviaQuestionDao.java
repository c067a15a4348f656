/*
 * Maps TriviaQuestion objects to rows of TRIVIA_QUESTION for greenDAO's AbstractDao. bindValues
 * writes the four columns into insert and update statements, readKey and both readEntity methods
 * read them back from a cursor, and updateKeyAfterInsert copies the row id SQLite assigned into
 * question_id. The binders (indices 1 to 4) and the readers (offset + 0 to 3) rely on the column
 * order 0 to 3 in Properties and createTable. attachEntity gives each loaded or saved question the
 * session, which TriviaQuestion.getTriviaAnswerOptionList needs to load its options.
 */
package com.lorrerio.ima.vvmf.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRIVIA_QUESTION". Its answer options live in TRIVIA_ANSWER_OPTION.
 */
public class TriviaQuestionDao extends AbstractDao<TriviaQuestion, Long> {

    public static final String TABLENAME = "TRIVIA_QUESTION";

    /** Properties of entity TriviaQuestion; ordinals follow the column order. */
    public static class Properties {
        /**
         * QUESTION_ID is INTEGER PRIMARY KEY, so SQLite uses it as the row id and fills it in when
         * the key is null at insert.
         */
        public final static Property Question_id = new Property(0, Long.class, "question_id", true, "QUESTION_ID");
        public final static Property Question = new Property(1, String.class, "question", false, "QUESTION");
        /**
         * Long rather than long, so a question may have no correct answer recorded; the column has
         * no NOT NULL and the readers return null for it.
         */
        public final static Property Correct_answer_id = new Property(2, Long.class, "correct_answer_id", false, "CORRECT_ANSWER_ID");
        public final static Property Language_code = new Property(3, String.class, "language_code", false, "LANGUAGE_CODE");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it on, so with the
     * one-argument constructor entities get null and cannot resolve their options.
     */
    private DaoSession daoSession;

    public TriviaQuestionDao(DaoConfig config) {
        super(config);
    }

    public TriviaQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRIVIA_QUESTION\" (" + //
                "\"QUESTION_ID\" INTEGER PRIMARY KEY ," + // 0: question_id
                "\"QUESTION\" TEXT," + // 1: question
                "\"CORRECT_ANSWER_ID\" INTEGER," + // 2: correct_answer_id
                "\"LANGUAGE_CODE\" TEXT );"); // 3: language_code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRIVIA_QUESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TriviaQuestion entity) {
        // Every column is nullable here, and clearBindings first turns all four parameters into
        // NULL, so each null field below is stored as NULL.
        stmt.clearBindings();

        Long question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindLong(1, question_id);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }

        Long correct_answer_id = entity.getCorrect_answer_id();
        if (correct_answer_id != null) {
            stmt.bindLong(3, correct_answer_id);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(4, language_code);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TriviaQuestion entity) {
        stmt.clearBindings();

        Long question_id = entity.getQuestion_id();
        if (question_id != null) {
            stmt.bindLong(1, question_id);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }

        Long correct_answer_id = entity.getCorrect_answer_id();
        if (correct_answer_id != null) {
            stmt.bindLong(3, correct_answer_id);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(4, language_code);
        }
    }

    @Override
    protected final void attachEntity(TriviaQuestion entity) {
        super.attachEntity(entity);
        // Without this, getTriviaAnswerOptionList on the entity throws "Entity is detached from
        // DAO context" because its DAO reference stays null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TriviaQuestion readEntity(Cursor cursor, int offset) {
        // Constructor argument order is the column order; the isNull checks make a NULL column a
        // null field instead of the 0 that getLong returns for NULL.
        TriviaQuestion entity = new TriviaQuestion( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // question_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // correct_answer_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // language_code
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TriviaQuestion entity, int offset) {
        // Refills an existing instance in place; greenDAO may do this because isEntityUpdateable
        // returns true.
        entity.setQuestion_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCorrect_answer_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLanguage_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(TriviaQuestion entity, long rowId) {
        // Example: a question inserted with a null question_id gets row id 12 from SQLite; the
        // entity then holds 12, and 12 is returned as its key.
        entity.setQuestion_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TriviaQuestion entity) {
        if (entity != null) {
            return entity.getQuestion_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TriviaQuestion entity) {
        // A question with a null id counts as not yet stored.
        return entity.getQuestion_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
