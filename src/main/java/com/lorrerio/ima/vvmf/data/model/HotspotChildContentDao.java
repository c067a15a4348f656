/*
 * Maps HotspotChildContent entities to the HOTSPOT_CHILD_CONTENT table for greenDAO. createTable
 * and dropTable build the DDL. The two bindValues overloads write an entity into statement slots 1
 * to 5, and the readEntity overloads read the same five columns back from a cursor starting at a
 * given offset. After an insert the SQLite row id becomes the entity's key, and attachEntity
 * passes the session to the entity. A lazily built, cached query serves HotspotContent when it
 * loads its children by parent id.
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
 * DAO for table "HOTSPOT_CHILD_CONTENT". HOTSPOT_CONTENT_ID links each child to its parent content.
 */
public class HotspotChildContentDao extends AbstractDao<HotspotChildContent, Long> {

    /**
     * This name must stay equal to the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "HOTSPOT_CHILD_CONTENT";

    /** Properties of entity HotspotChildContent; ordinals follow the column order. */
    public static class Properties {
        /**
         * The fourth argument marks the primary key. The ordinal is the cursor column used in
         * readEntity and is one less than the bind slot used in bindValues.
         */
        public final static Property Hotspot_child_content_id = new Property(0, Long.class, "hotspot_child_content_id", true, "HOTSPOT_CHILD_CONTENT_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        /**
         * A primitive long matches the NOT NULL column, and readEntity reads it without an isNull
         * check.
         */
        public final static Property Hotspot_content_id = new Property(4, long.class, "hotspot_content_id", false, "HOTSPOT_CONTENT_ID");
    }

    /**
     * Kept separately so attachEntity can hand it to each entity; it stays null when the
     * config-only constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and then reused; each call takes a per-thread copy and changes only
     * its parameter.
     */
    private Query<HotspotChildContent> hotspotContent_HotspotChildContentListQuery;

    public HotspotChildContentDao(DaoConfig config) {
        super(config);
    }

    public HotspotChildContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes the statement fail if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes HOTSPOT_CHILD_CONTENT_ID an alias of SQLite's rowid, so an
        // insert that leaves the key unbound gets the next row id automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"HOTSPOT_CHILD_CONTENT\" (" + //
                "\"HOTSPOT_CHILD_CONTENT_ID\" INTEGER PRIMARY KEY ," + // 0: hotspot_child_content_id
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"IMAGE\" TEXT," + // 3: image
                "\"HOTSPOT_CONTENT_ID\" INTEGER NOT NULL );"); // 4: hotspot_content_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOTSPOT_CHILD_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotspotChildContent entity) {
        // Statements are reused and each null field below skips its bind; clearing first makes
        // those slots NULL rather than the previous entity's values.
        stmt.clearBindings();

        Long hotspot_child_content_id = entity.getHotspot_child_content_id();
        if (hotspot_child_content_id != null) {
            // Left unbound when null, so SQLite chooses the row id and updateKeyAfterInsert copies
            // it back.
            stmt.bindLong(1, hotspot_child_content_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        // Bound unconditionally because the primitive cannot be null; 0 is written when no parent
        // was set.
        stmt.bindLong(5, entity.getHotspot_content_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HotspotChildContent entity) {
        stmt.clearBindings();

        Long hotspot_child_content_id = entity.getHotspot_child_content_id();
        if (hotspot_child_content_id != null) {
            stmt.bindLong(1, hotspot_child_content_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
        stmt.bindLong(5, entity.getHotspot_content_id());
    }

    @Override
    protected final void attachEntity(HotspotChildContent entity) {
        super.attachEntity(entity);
        // Runs after the superclass attach, so each entity the framework attaches can resolve
        // relations through the session; a DAO built without a session passes null here.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity; offset lets the framework read the entity from a row
        // whose columns start later, such as a joined result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HotspotChildContent readEntity(Cursor cursor, int offset) {
        // Argument order must match the Properties ordinals: with offset 3, title comes from
        // cursor column 4 and hotspot_content_id from column 7. That last column is read with no
        // isNull check because it is declared NOT NULL.
        HotspotChildContent entity = new HotspotChildContent( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // hotspot_child_content_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
                cursor.getLong(offset + 4) // hotspot_content_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HotspotChildContent entity, int offset) {
        // Refills an existing object in place, one setter per column, in the same order as the
        // constructor call above.
        entity.setHotspot_child_content_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHotspot_content_id(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(HotspotChildContent entity, long rowId) {
        // rowId equals the primary key because the key column aliases rowid; inserting with a null
        // id that SQLite assigns 42 leaves the entity holding 42.
        entity.setHotspot_child_content_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HotspotChildContent entity) {
        if (entity != null) {
            return entity.getHotspot_child_content_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HotspotChildContent entity) {
        // Tells the framework whether the entity already has a key. Unlike getKey, it throws
        // NullPointerException on a null entity.
        return entity.getHotspot_child_content_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for this entity type.
        return true;
    }

    /** Internal query to resolve the "hotspotChildContentList" to-many relationship of HotspotContent. */
    public List<HotspotChildContent> _queryHotspotContent_HotspotChildContentList(long hotspot_content_id) {
        // Only the one-time build runs under the DAO lock; list() runs outside it on a per-thread
        // copy, so callers do not wait on each other while querying.
        synchronized (this) {
            if (hotspotContent_HotspotChildContentListQuery == null) {
                QueryBuilder<HotspotChildContent> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real parent id is set on each call
                // below.
                queryBuilder.where(Properties.Hotspot_content_id.eq(null));
                hotspotContent_HotspotChildContentListQuery = queryBuilder.build();
            }
        }
        Query<HotspotChildContent> query = hotspotContent_HotspotChildContentListQuery.forCurrentThread();
        // Parameter 0 is the placeholder from the where clause; passing 7 returns every child
        // whose HOTSPOT_CONTENT_ID is 7, or an empty list if there are none.
        query.setParameter(0, hotspot_content_id);
        return query.list();
    }

}
