/*
 * Maps HotspotContent entities to the HOTSPOT_CONTENT table for greenDAO. The static table methods
 * emit DDL with each identifier in double quotes. The two bindValues overloads fill statement
 * slots 1 to 9 from the getters, and the readEntity overloads read the same nine columns from a
 * cursor starting at an offset. Inserts copy the SQLite row id back into the entity. attachEntity
 * passes the session to each entity so it can load its child contents through
 * HotspotChildContentDao.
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
 * DAO for table "HOTSPOT_CONTENT": the text and media of one hotspot in one language.
 * ORDER is an SQL keyword; every name is quoted.
 */
public class HotspotContentDao extends AbstractDao<HotspotContent, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "HOTSPOT_CONTENT";

    /** Properties of entity HotspotContent; ordinals follow the column order. */
    public static class Properties {
        /**
         * Only this property carries the primary key flag; every other property uses a boxed type
         * and may be null, including hotspot_id.
         */
        public final static Property Hotspot_content_id = new Property(0, Long.class, "hotspot_content_id", true, "HOTSPOT_CONTENT_ID");
        public final static Property Hotspot_id = new Property(1, Long.class, "hotspot_id", false, "HOTSPOT_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property Thumb_image = new Property(5, String.class, "thumb_image", false, "THUMB_IMAGE");
        public final static Property Video = new Property(6, String.class, "video", false, "VIDEO");
        public final static Property Language_code = new Property(7, String.class, "language_code", false, "LANGUAGE_CODE");
        /**
         * An Integer property: bindValues writes it with bindLong and readEntity reads it back
         * with getInt.
         */
        public final static Property Order = new Property(8, Integer.class, "order", false, "ORDER");
    }

    /**
     * Handed to entities in attachEntity. It is null with the config-only constructor, and
     * entities attached that way throw when asked for their children.
     */
    private DaoSession daoSession;

    public HotspotContentDao(DaoConfig config) {
        super(config);
    }

    public HotspotContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating over an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HOTSPOT_ID is a plain INTEGER with no NOT NULL and no foreign key clause, so the link to
        // a hotspot rests only on the values written.
        db.execSQL("CREATE TABLE " + constraint + "\"HOTSPOT_CONTENT\" (" + //
                "\"HOTSPOT_CONTENT_ID\" INTEGER PRIMARY KEY ," + // 0: hotspot_content_id
                "\"HOTSPOT_ID\" INTEGER," + // 1: hotspot_id
                "\"TITLE\" TEXT," + // 2: title
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"IMAGE\" TEXT," + // 4: image
                "\"THUMB_IMAGE\" TEXT," + // 5: thumb_image
                "\"VIDEO\" TEXT," + // 6: video
                "\"LANGUAGE_CODE\" TEXT," + // 7: language_code
                "\"ORDER\" INTEGER );"); // 8: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // HOTSPOT_CHILD_CONTENT rows that point at this table are left in place when it is
        // dropped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOTSPOT_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotspotContent entity) {
        // Each null field below skips its bind; clearing first makes those slots NULL instead of
        // holding the previous entity's values.
        stmt.clearBindings();

        Long hotspot_content_id = entity.getHotspot_content_id();
        if (hotspot_content_id != null) {
            // Left unbound when null, so SQLite picks the key as the new rowid.
            stmt.bindLong(1, hotspot_content_id);
        }

        Long hotspot_id = entity.getHotspot_id();
        if (hotspot_id != null) {
            stmt.bindLong(2, hotspot_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }

        String thumb_image = entity.getThumb_image();
        if (thumb_image != null) {
            stmt.bindString(6, thumb_image);
        }

        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(7, video);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(8, language_code);
        }

        // A null order leaves slot 9 NULL; a value such as 3 is widened to long for bindLong.
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(9, order);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HotspotContent entity) {
        // Same binding for the Android statement type; its slot numbers must match the
        // DatabaseStatement overload.
        stmt.clearBindings();

        Long hotspot_content_id = entity.getHotspot_content_id();
        if (hotspot_content_id != null) {
            stmt.bindLong(1, hotspot_content_id);
        }

        Long hotspot_id = entity.getHotspot_id();
        if (hotspot_id != null) {
            stmt.bindLong(2, hotspot_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }

        String thumb_image = entity.getThumb_image();
        if (thumb_image != null) {
            stmt.bindString(6, thumb_image);
        }

        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(7, video);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(8, language_code);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(9, order);
        }
    }

    @Override
    protected final void attachEntity(HotspotContent entity) {
        super.attachEntity(entity);
        // Without the session, the entity's getHotspotChildContentList throws because the entity
        // counts as detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0, counted from offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HotspotContent readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order: with offset 0, cursor column 8 supplies
        // order, and a NULL there gives a null Integer rather than 0.
        HotspotContent entity = new HotspotContent( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // hotspot_content_id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // hotspot_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumb_image
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // video
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // language_code
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // order
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HotspotContent entity, int offset) {
        // Overwrites all nine fields of an existing object, including the key, but leaves its
        // cached child list as it was.
        entity.setHotspot_content_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHotspot_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumb_image(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLanguage_code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrder(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(HotspotContent entity, long rowId) {
        // rowId is the key because HOTSPOT_CONTENT_ID aliases rowid; an insert with a null id that
        // gets rowid 15 leaves getHotspot_content_id returning 15.
        entity.setHotspot_content_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HotspotContent entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getHotspot_content_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HotspotContent entity) {
        // false for a new entity whose id is null; this is how the framework tells an entity
        // without a key from one that already has a row.
        return entity.getHotspot_content_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for this entity type.
        return true;
    }

}
