/*
 * Stores hotspot outline vertices and loads every vertex of one hotspot. Apart from binding and
 * reading the four columns in Properties order, it hands its DaoSession to each Polygon it
 * attaches so the entity can reach its DAO. It also holds one lazily built query, used to resolve
 * a Hotspot's polygon list by hotspot_id; the query is built once under the DAO's lock and then
 * taken per thread before its parameter is set.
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
 * DAO for table "POLYGON": one vertex of a hotspot outline per row.
 */
public class PolygonDao extends AbstractDao<Polygon, Long> {

    public static final String TABLENAME = "POLYGON";

    /** Properties of entity Polygon; ordinals follow the column order. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, String.class, "longitude", false, "LONGITUDE");
        /**
         * Primitive long, so unlike the other columns it is never null, which matches the NOT NULL
         * column.
         */
        public final static Property Hotspot_id = new Property(3, long.class, "hotspot_id", false, "HOTSPOT_ID");
    }

    /**
     * Set only by the two-argument constructor; otherwise it stays null.
     */
    private DaoSession daoSession;

    /**
     * Null until the first call of _queryHotspot_PolygonList, then reused by every later call.
     */
    private Query<Polygon> hotspot_PolygonListQuery;

    public PolygonDao(DaoConfig config) {
        super(config);
    }

    /**
     * With the one-argument constructor daoSession stays null, so attachEntity hands null to each
     * entity and its myDao stays null.
     */
    public PolygonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from giving a new vertex the id of a deleted one.
        db.execSQL("CREATE TABLE " + constraint + "\"POLYGON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LATITUDE\" TEXT," + // 1: latitude
                "\"LONGITUDE\" TEXT," + // 2: longitude
                "\"HOTSPOT_ID\" INTEGER NOT NULL );"); // 3: hotspot_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLYGON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Polygon entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
        // Bound with no null check because the value is a primitive; a Polygon whose hotspot was
        // never set is stored with hotspot_id 0.
        stmt.bindLong(4, entity.getHotspot_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Polygon entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
        stmt.bindLong(4, entity.getHotspot_id());
    }

    /**
     * Runs when greenDAO attaches an entity; the base attachment happens first, then the entity
     * gets its session.
     */
    @Override
    protected final void attachEntity(Polygon entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Polygon readEntity(Cursor cursor, int offset) {
        // hotspot_id is read without an isNull check because the column is NOT NULL.
        Polygon entity = new Polygon( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // latitude
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // longitude
                cursor.getLong(offset + 3) // hotspot_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Polygon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHotspot_id(cursor.getLong(offset + 3));
    }

    /**
     * rowId is the id SQLite assigned; storing it lets later updates and deletes of the same
     * object find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Polygon entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Polygon entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Polygon entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "polygonList" to-many relationship of Hotspot. */
    public List<Polygon> _queryHotspot_PolygonList(long hotspot_id) {
        // The lock makes two threads that arrive at once build only one shared query.
        synchronized (this) {
            if (hotspot_PolygonListQuery == null) {
                QueryBuilder<Polygon> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, which each call fills with its own hotspot_id
                // below.
                queryBuilder.where(Properties.Hotspot_id.eq(null));
                hotspot_PolygonListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy bound to this thread, so setting the parameter here does
        // not change the query another thread is running.
        Query<Polygon> query = hotspot_PolygonListQuery.forCurrentThread();
        query.setParameter(0, hotspot_id);
        // Returns an empty list when no vertex has that hotspot_id; no ordering is set, so the
        // order of vertices is SQLite's.
        return query.list();
    }

}
