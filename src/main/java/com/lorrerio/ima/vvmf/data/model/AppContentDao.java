/*
 * Maps AppContent objects to rows of the APP_CONTENT table through greenDAO's AbstractDao, with
 * the text CODE as primary key. createTable and dropTable manage the schema. The two bindValues
 * methods write an entity's fields into insert or update statements. readKey and the readEntity
 * methods turn cursor columns back into objects. Column order, Property ordinals, bind indices and
 * cursor offsets all follow the same sequence: code, language_code, title, description,
 * content_image.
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
 * DAO for table "APP_CONTENT", keyed by the text CODE ("<code>_<language_code>").
 */
public class AppContentDao extends AbstractDao<AppContent, String> {

    public static final String TABLENAME = "APP_CONTENT";

    /** Properties of entity AppContent; ordinals follow the column order. */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * only Code is marked as the primary key.
         */
        public final static Property Code = new Property(0, String.class, "code", true, "CODE");
        public final static Property Language_code = new Property(1, String.class, "language_code", false, "LANGUAGE_CODE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Content_image = new Property(4, String.class, "content_image", false, "CONTENT_IMAGE");
    }

    public AppContentDao(DaoConfig config) {
        super(config);
    }

    public AppContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a second call
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_CONTENT\" (" + //
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "\"LANGUAGE_CODE\" TEXT," + // 1: language_code
                "\"TITLE\" TEXT," + // 2: title
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"CONTENT_IMAGE\" TEXT );"); // 4: content_image
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppContent entity) {
        // Clearing first matters because null fields are skipped below, and they must end up as
        // NULL rather than keep a value bound for an earlier entity.
        stmt.clearBindings();

        String code = entity.getCode();
        if (code != null) {
            // SQL bind indices are 1-based, so Property ordinal 0 (code) binds at 1 and
            // content_image, ordinal 4, binds at 5.
            stmt.bindString(1, code);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(2, language_code);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String content_image = entity.getContent_image();
        if (content_image != null) {
            stmt.bindString(5, content_image);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; both overloads must keep the same indices or
     * inserts will write to the wrong columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppContent entity) {
        stmt.clearBindings();

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(2, language_code);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String content_image = entity.getContent_image();
        if (content_image != null) {
            stmt.bindString(5, content_image);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the first column is read because it holds the CODE key; offset shifts every index
        // when the entity's columns sit later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AppContent readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads columns 0 to 4; with offset 5 it reads 5 to 9, and each SQL
        // NULL becomes a Java null.
        AppContent entity = new AppContent( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // language_code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // content_image
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppContent entity, int offset) {
        // Overwrites every field of an existing object, including the key, rather than creating a
        // new one.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLanguage_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent_image(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(AppContent entity, long rowId) {
        // The key is the text code, not SQLite's rowId, so the entity's own code is returned and
        // rowId is ignored.
        return entity.getCode();
    }

    @Override
    public String getKey(AppContent entity) {
        if (entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppContent entity) {
        // Unlike getKey, there is no null check on entity here, so a non-null entity is required.
        return entity.getCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks AppContent as updatable, so the base class may refresh existing objects from the
        // database.
        return true;
    }

}
