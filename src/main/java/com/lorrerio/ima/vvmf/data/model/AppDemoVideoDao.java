/*
 * Maps AppDemoVideo objects to rows of APP_DEMO_VIDEO through greenDAO's AbstractDao, with the
 * text LANGUAGE_CODE as primary key. Schema methods create and drop the table. The two bindValues
 * methods fill statement parameters, while readKey and readEntity rebuild objects from cursor
 * columns. All of them use the same three-column order: language_code, title, video_url.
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
 * DAO for table "APP_DEMO_VIDEO", one row per LANGUAGE_CODE.
 */
public class AppDemoVideoDao extends AbstractDao<AppDemoVideo, String> {

    public static final String TABLENAME = "APP_DEMO_VIDEO";

    /** Properties of entity AppDemoVideo; ordinals follow the column order. */
    public static class Properties {
        /**
         * The fourth argument marks Language_code as the only primary-key property; ordinals 0 to
         * 2 must match the column order.
         */
        public final static Property Language_code = new Property(0, String.class, "language_code", true, "LANGUAGE_CODE");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Video_url = new Property(2, String.class, "video_url", false, "VIDEO_URL");
    }

    public AppDemoVideoDao(DaoConfig config) {
        super(config);
    }

    public AppDemoVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked, so a repeat call either does nothing or fails on the
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_DEMO_VIDEO\" (" + //
                "\"LANGUAGE_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: language_code
                "\"TITLE\" TEXT," + // 1: title
                "\"VIDEO_URL\" TEXT );"); // 2: video_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Adding IF EXISTS makes dropping a missing table do nothing instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_DEMO_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppDemoVideo entity) {
        // Clears parameters left over from the previous entity, so a null field below binds as
        // NULL rather than as an old value.
        stmt.clearBindings();

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            // Bind indices start at 1: language_code binds at 1, title at 2, video_url at 3.
            stmt.bindString(1, language_code);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(3, video_url);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; changes to one must be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppDemoVideo entity) {
        stmt.clearBindings();

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(1, language_code);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(3, video_url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset; for example, with offset 3 the key is read from
        // cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AppDemoVideo readEntity(Cursor cursor, int offset) {
        // Each of the three columns is read relative to offset, and SQL NULL maps to a Java null.
        AppDemoVideo entity = new AppDemoVideo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // language_code
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // video_url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppDemoVideo entity, int offset) {
        entity.setLanguage_code(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Refills an existing instance in place, key included.
        entity.setVideo_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(AppDemoVideo entity, long rowId) {
        // The text language code is the key, so SQLite's rowId is not used.
        return entity.getLanguage_code();
    }

    @Override
    public String getKey(AppDemoVideo entity) {
        if (entity != null) {
            return entity.getLanguage_code();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppDemoVideo entity) {
        // A null entity is not accepted here, unlike in getKey.
        return entity.getLanguage_code() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing instances through readEntity(cursor,
        // entity, offset).
        return true;
    }

}
