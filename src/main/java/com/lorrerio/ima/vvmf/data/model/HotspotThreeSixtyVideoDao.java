/*
 * Maps HotspotThreeSixtyVideo objects to and from rows of a five-column SQLite table for greenDAO.
 * Writes go through bindValues, which puts each non-null field at the statement position of its
 * column; reads go through readEntity, which takes each column at cursor offset plus its ordinal.
 * Because of this, the column order in createTable, Properties, bindValues and readEntity must
 * stay in step. After an insert, updateKeyAfterInsert gives the entity its new row id, and getKey
 * and hasKey tell greenDAO whether an entity already has a stored row.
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
 * DAO for table "HOTSPOT_THREE_SIXTY_VIDEO". The JSON carries no row id, so HOTSPOT_ID and
 * LANGUAGE_CODE form a unique index: insertOrReplace then replaces the row of that pair.
 */
public class HotspotThreeSixtyVideoDao extends AbstractDao<HotspotThreeSixtyVideo, Long> {

    public static final String TABLENAME = "HOTSPOT_THREE_SIXTY_VIDEO";

    /** Properties of entity HotspotThreeSixtyVideo; ordinals follow the column order. */
    public static class Properties {
        /**
         * "_id" is declared INTEGER PRIMARY KEY, so it is SQLite's rowid alias: inserting an
         * entity with a null id makes SQLite choose the id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Hotspot_id = new Property(1, String.class, "hotspot_id", false, "HOTSPOT_ID");
        public final static Property Language_code = new Property(2, String.class, "language_code", false, "LANGUAGE_CODE");
        public final static Property Video_url = new Property(3, String.class, "video_url", false, "VIDEO_URL");
        public final static Property Video_length = new Property(4, String.class, "video_length", false, "VIDEO_LENGTH");
    }

    public HotspotThreeSixtyVideoDao(DaoConfig config) {
        super(config);
    }

    public HotspotThreeSixtyVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement, so calling this again
        // with ifNotExists true fails on neither.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOTSPOT_THREE_SIXTY_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOTSPOT_ID\" TEXT," + // 1: hotspot_id
                "\"LANGUAGE_CODE\" TEXT," + // 2: language_code
                "\"VIDEO_URL\" TEXT," + // 3: video_url
                "\"VIDEO_LENGTH\" TEXT );"); // 4: video_length
        // SQLite treats NULLs in a unique index as distinct, so rows whose hotspot_id or
        // language_code is null never collide; two rows with the same non-null pair make a plain
        // insert fail.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HOTSPOT_THREE_SIXTY_VIDEO_HOTSPOT_ID_LANGUAGE_CODE ON \"HOTSPOT_THREE_SIXTY_VIDEO\"" +
                " (\"HOTSPOT_ID\" ASC,\"LANGUAGE_CODE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOTSPOT_THREE_SIXTY_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotspotThreeSixtyVideo entity) {
        // Clearing first matters because a reused statement keeps old bindings: without it, an
        // entity with a null video_length written after one with "3:20" would be stored with
        // "3:20". Positions skipped below are written as NULL.
        stmt.clearBindings();

        // Statement positions are 1-based, one more than the property ordinal: id goes to 1,
        // video_length to 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String hotspot_id = entity.getHotspot_id();
        if (hotspot_id != null) {
            stmt.bindString(2, hotspot_id);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(3, language_code);
        }

        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(4, video_url);
        }

        String video_length = entity.getVideo_length();
        if (video_length != null) {
            stmt.bindString(5, video_length);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement path; a column change has to be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HotspotThreeSixtyVideo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String hotspot_id = entity.getHotspot_id();
        if (hotspot_id != null) {
            stmt.bindString(2, hotspot_id);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(3, language_code);
        }

        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(4, video_url);
        }

        String video_length = entity.getVideo_length();
        if (video_length != null) {
            stmt.bindString(5, video_length);
        }
    }

    /**
     * The offset lets greenDAO read this entity from a cursor whose columns do not start at 0,
     * such as a join.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Each column is null-checked so that SQL NULL comes back as Java null for every field.
     */
    @Override
    public HotspotThreeSixtyVideo readEntity(Cursor cursor, int offset) {
        HotspotThreeSixtyVideo entity = new HotspotThreeSixtyVideo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hotspot_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // language_code
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // video_url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // video_length
        );
        return entity;
    }

    /**
     * Fills an already-loaded object in place, which greenDAO uses when refreshing an entity
     * instead of building a new one.
     */
    @Override
    public void readEntity(Cursor cursor, HotspotThreeSixtyVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHotspot_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLanguage_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideo_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideo_length(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * rowId is the id SQLite assigned; storing it on the entity lets a later update or delete of
     * the same object find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(HotspotThreeSixtyVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HotspotThreeSixtyVideo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads the entity without a null check, so a null argument throws
     * NullPointerException.
     */
    @Override
    public boolean hasKey(HotspotThreeSixtyVideo entity) {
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
