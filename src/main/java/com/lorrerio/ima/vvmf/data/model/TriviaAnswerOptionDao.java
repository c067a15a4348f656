/*
 * Maps TriviaAnswerOption objects to rows of TRIVIA_ANSWER_OPTION and back for greenDAO's
 * AbstractDao, which calls these hooks: bindValues fills insert and update statements, readKey and
 * readEntity turn cursor rows into keys and objects, and updateKeyAfterInsert stores the row id
 * SQLite assigned. Column k of the table is bind index k+1 and cursor column offset+k, so
 * Properties, createTable, the binders and the readers must keep one order.
 * _queryTriviaQuestion_TriviaAnswerOptionList loads the options of one question for
 * TriviaQuestion's lazy list and reuses one compiled query kept in a field.
 */
package com.lorrerio.ima.vvmf.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "TRIVIA_ANSWER_OPTION". QUESTION_ID links each option to its question.
 */
public class TriviaAnswerOptionDao extends AbstractDao<TriviaAnswerOption, Long> {

    public static final String TABLENAME = "TRIVIA_ANSWER_OPTION";

    /** Properties of entity TriviaAnswerOption; ordinals follow the column order. */
    public static class Properties {
        /**
         * ANSWER_ID is the key (fourth argument true) and, being declared INTEGER PRIMARY KEY, is
         * SQLite's row id.
         */
        public final static Property Answer_id = new Property(0, Long.class, "answer_id", true, "ANSWER_ID");
        public final static Property Answer = new Property(1, String.class, "answer", false, "ANSWER");
        /**
         * Declared with the primitive long, so a value always exists: the column is NOT NULL and
         * bindValues binds it unconditionally.
         */
        public final static Property Question_id = new Property(2, long.class, "question_id", false, "QUESTION_ID");
    }

    /**
     * Kept only to hand to entities in attachEntity; it stays null when the one-argument
     * constructor was used.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use under this DAO's lock, then shared by all threads through
     * forCurrentThread copies.
     */
    private Query<TriviaAnswerOption> triviaQuestion_TriviaAnswerOptionListQuery;

    public TriviaAnswerOptionDao(DaoConfig config) {
        super(config);
    }

    public TriviaAnswerOptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRIVIA_ANSWER_OPTION\" (" + //
                "\"ANSWER_ID\" INTEGER PRIMARY KEY ," + // 0: answer_id
                "\"ANSWER\" TEXT," + // 1: answer
                "\"QUESTION_ID\" INTEGER NOT NULL );"); // 2: question_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRIVIA_ANSWER_OPTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TriviaAnswerOption entity) {
        // clearBindings resets every parameter to NULL, so a field skipped below because it is
        // null is written as NULL rather than a value left from the previous entity; a null
        // answer_id lets SQLite pick the row id.
        stmt.clearBindings();

        Long answer_id = entity.getAnswer_id();
        if (answer_id != null) {
            stmt.bindLong(1, answer_id);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(2, answer);
        }
        stmt.bindLong(3, entity.getQuestion_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TriviaAnswerOption entity) {
        stmt.clearBindings();

        Long answer_id = entity.getAnswer_id();
        if (answer_id != null) {
            stmt.bindLong(1, answer_id);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(2, answer);
        }
        stmt.bindLong(3, entity.getQuestion_id());
    }

    @Override
    protected final void attachEntity(TriviaAnswerOption entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of this entity sits at offset + 0; offset is non-zero when the cursor row holds
        // other columns first, as in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TriviaAnswerOption readEntity(Cursor cursor, int offset) {
        TriviaAnswerOption entity = new TriviaAnswerOption( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // answer_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // answer
                cursor.getLong(offset + 2) // question_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TriviaAnswerOption entity, int offset) {
        entity.setAnswer_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnswer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion_id(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TriviaAnswerOption entity, long rowId) {
        // Called after an insert: for an option saved with a null answer_id SQLite assigns the row
        // id, for example 7, which is written back so the object and the row share the key 7.
        entity.setAnswer_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TriviaAnswerOption entity) {
        if (entity != null) {
            return entity.getAnswer_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TriviaAnswerOption entity) {
        return entity.getAnswer_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "triviaAnswerOptionList" to-many relationship of TriviaQuestion. */
    public List<TriviaAnswerOption> _queryTriviaQuestion_TriviaAnswerOptionList(long question_id) {
        synchronized (this) {
            if (triviaQuestion_TriviaAnswerOptionListQuery == null) {
                QueryBuilder<TriviaAnswerOption> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real question id is set on each call
                // below.
                queryBuilder.where(Properties.Question_id.eq(null));
                triviaQuestion_TriviaAnswerOptionListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here does not
        // disturb a call on another thread that uses the shared query.
        Query<TriviaAnswerOption> query = triviaQuestion_TriviaAnswerOptionListQuery.forCurrentThread();
        query.setParameter(0, question_id);
        return query.list();
    }

}
