/*
 * Maps Hotspot entities to the HOTSPOT table for greenDAO and serves Site's lookup of its
 * hotspots. createTable and dropTable issue the DDL. The bindValues overloads write slots 1 to 5
 * from the entity getters, and readEntity reads the same five columns back from a cursor offset.
 * Inserts copy the SQLite row id into hotspot_id, attachEntity gives each entity the session, and
 * _querySite_HotspotList runs a cached query with the site id as its parameter.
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
 * DAO for table "HOTSPOT". SITE_ID links each hotspot to its site.
 */
public class HotspotDao extends AbstractDao<Hotspot, Long> {

    /**
     * Must match the quoted table name in the DDL.
     */
    public static final String TABLENAME = "HOTSPOT";

    /** Properties of entity Hotspot; ordinals follow the column order. */
    public static class Properties {
        public final static Property Hotspot_id = new Property(0, Long.class, "hotspot_id", true, "HOTSPOT_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * HEIGHT is a TEXT column, so ordering or comparing on it is done as text: "10" comes
         * before "9".
         */
        public final static Property Height = new Property(2, String.class, "height", false, "HEIGHT");
        public final static Property Height_unit = new Property(3, String.class, "height_unit", false, "HEIGHT_UNIT");
        /**
         * A primitive long paired with the NOT NULL SITE_ID column; it is the key that
         * _querySite_HotspotList filters on.
         */
        public final static Property Site_id = new Property(4, long.class, "site_id", false, "SITE_ID");
    }

    /**
     * Passed to each entity in attachEntity; it is null with the config-only constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call and reused for every site id after that.
     */
    private Query<Hotspot> site_HotspotListQuery;

    public HotspotDao(DaoConfig config) {
        super(config);
    }

    public HotspotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes HOTSPOT_ID the rowid. SITE_ID is NOT NULL, so each row names a
        // site, but no foreign key clause checks that the site exists.
        db.execSQL("CREATE TABLE " + constraint + "\"HOTSPOT\" (" + //
                "\"HOTSPOT_ID\" INTEGER PRIMARY KEY ," + // 0: hotspot_id
                "\"TITLE\" TEXT," + // 1: title
                "\"HEIGHT\" TEXT," + // 2: height
                "\"HEIGHT_UNIT\" TEXT," + // 3: height_unit
                "\"SITE_ID\" INTEGER NOT NULL );"); // 4: site_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOTSPOT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Hotspot entity) {
        // Null fields skip their bind and the statement may be reused, so clearing first makes
        // those slots NULL.
        stmt.clearBindings();

        Long hotspot_id = entity.getHotspot_id();
        if (hotspot_id != null) {
            stmt.bindLong(1, hotspot_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(3, height);
        }

        String height_unit = entity.getHeight_unit();
        if (height_unit != null) {
            stmt.bindString(4, height_unit);
        }
        // Always bound; an entity whose site was never set writes 0.
        stmt.bindLong(5, entity.getSite_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Hotspot entity) {
        // Same binding for the Android statement type; its slot numbers must match the overload
        // above.
        stmt.clearBindings();

        Long hotspot_id = entity.getHotspot_id();
        if (hotspot_id != null) {
            stmt.bindLong(1, hotspot_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(3, height);
        }

        String height_unit = entity.getHeight_unit();
        if (height_unit != null) {
            stmt.bindString(4, height_unit);
        }
        stmt.bindLong(5, entity.getSite_id());
    }

    @Override
    protected final void attachEntity(Hotspot entity) {
        super.attachEntity(entity);
        // Gives the entity the session after the superclass attach.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Hotspot readEntity(Cursor cursor, int offset) {
        // With offset 2, title comes from column 3 and site_id from column 6; site_id has no
        // isNull check because its column is NOT NULL.
        Hotspot entity = new Hotspot( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // hotspot_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // height
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // height_unit
                cursor.getLong(offset + 4) // site_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Hotspot entity, int offset) {
        // Refills every field of an existing entity from the current row.
        entity.setHotspot_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeight(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeight_unit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSite_id(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Hotspot entity, long rowId) {
        // The row id becomes the new key: inserting with hotspot_id null into SQLite row 5 gives
        // the entity id 5.
        entity.setHotspot_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Hotspot entity) {
        if (entity != null) {
            return entity.getHotspot_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Hotspot entity) {
        // Throws NullPointerException on a null entity, unlike getKey.
        return entity.getHotspot_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "hotspotList" to-many relationship of Site. */
    public List<Hotspot> _querySite_HotspotList(long site_id) {
        // The lock covers only the lazy build, so two threads cannot build the query at the same
        // time.
        synchronized (this) {
            if (site_HotspotListQuery == null) {
                QueryBuilder<Hotspot> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 for the site id.
                queryBuilder.where(Properties.Site_id.eq(null));
                site_HotspotListQuery = queryBuilder.build();
            }
        }
        Query<Hotspot> query = site_HotspotListQuery.forCurrentThread();
        // site_id 3 returns every hotspot with SITE_ID 3, or an empty list; the query has no ORDER
        // BY, so it does not fix the row order.
        query.setParameter(0, site_id);
        return query.list();
    }

}
