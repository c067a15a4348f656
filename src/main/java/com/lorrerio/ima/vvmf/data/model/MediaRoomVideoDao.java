/*
 * Maps MediaRoomVideo objects to and from a five-column SQLite table for greenDAO. bindValues
 * writes each non-null field at the statement position of its column, and readEntity reads each
 * column at cursor offset plus ordinal, so createTable, Properties, bindValues and readEntity must
 * keep one column order. After an insert, updateKeyAfterInsert gives the object its id, and getKey
 * and hasKey tell greenDAO whether it has a stored row.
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
 * DAO for table "MEDIA_ROOM_VIDEO", keyed by the server id.
 */
public class MediaRoomVideoDao extends AbstractDao<MediaRoomVideo, Long> {

    public static final String TABLENAME = "MEDIA_ROOM_VIDEO";

    /** Properties of entity MediaRoomVideo; ordinals follow the column order. */
    public static class Properties {
        /**
         * "_id" is INTEGER PRIMARY KEY, so it aliases SQLite's rowid: a stored server id becomes
         * the row id, and a null id lets SQLite choose one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Video_file_name = new Property(2, String.class, "video_file_name", false, "VIDEO_FILE_NAME");
        public final static Property Thumb_image = new Property(3, String.class, "thumb_image", false, "THUMB_IMAGE");
        public final static Property Language_code = new Property(4, String.class, "language_code", false, "LANGUAGE_CODE");
    }

    public MediaRoomVideoDao(DaoConfig config) {
        super(config);
    }

    public MediaRoomVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without AUTOINCREMENT, SQLite may reuse the id of a deleted row for a row inserted with
        // a null id.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_ROOM_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"VIDEO_FILE_NAME\" TEXT," + // 2: video_file_name
                "\"THUMB_IMAGE\" TEXT," + // 3: thumb_image
                "\"LANGUAGE_CODE\" TEXT );"); // 4: language_code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_ROOM_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaRoomVideo entity) {
        // Clearing first stops a reused statement from keeping the previous entity's value at a
        // position skipped here for null; cleared positions are written as NULL.
        stmt.clearBindings();

        // Positions are 1-based, one more than the property ordinal: id goes to 1, language_code
        // to 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String video_file_name = entity.getVideo_file_name();
        if (video_file_name != null) {
            stmt.bindString(3, video_file_name);
        }

        String thumb_image = entity.getThumb_image();
        if (thumb_image != null) {
            stmt.bindString(4, thumb_image);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(5, language_code);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement path; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaRoomVideo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String video_file_name = entity.getVideo_file_name();
        if (video_file_name != null) {
            stmt.bindString(3, video_file_name);
        }

        String thumb_image = entity.getThumb_image();
        if (thumb_image != null) {
            stmt.bindString(4, thumb_image);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(5, language_code);
        }
    }

    /**
     * The offset lets greenDAO read this entity from a cursor whose columns do not start at 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Each column is null-checked so that SQL NULL comes back as Java null.
     */
    @Override
    public MediaRoomVideo readEntity(Cursor cursor, int offset) {
        MediaRoomVideo entity = new MediaRoomVideo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // video_file_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumb_image
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // language_code
        );
        return entity;
    }

    /**
     * Refreshes an existing object in place rather than building a new one.
     */
    @Override
    public void readEntity(Cursor cursor, MediaRoomVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideo_file_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumb_image(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLanguage_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * Writes SQLite's id back so that later updates and deletes of the same object reach its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MediaRoomVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity, and also for an entity whose id is not yet set.
     */
    @Override
    public Long getKey(MediaRoomVideo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reads the entity without a null check, so a null argument throws NullPointerException.
     */
    @Override
    public boolean hasKey(MediaRoomVideo entity) {
        return entity.getId() != null;
    }

    /**
     * True lets update() write a changed entity back by its id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
