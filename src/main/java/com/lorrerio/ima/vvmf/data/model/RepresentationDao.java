/*
 * Maps Representation objects to rows of the REPRESENTATION table and back; each row holds start
 * and end latitude and longitude as text plus a required hotspot id. Writes go through the two
 * bindValues overloads, whose 1-based bind positions are the Properties ordinals plus one. Reads
 * go through readKey and the two readEntity variants, which take the same columns in the same
 * order starting at a cursor offset. After an insert, the SQLite row id is copied into the entity
 * as its key. Deep loads join HOTSPOT through a cached SELECT prefix, read the Representation
 * columns first and the hotspot columns right after them, and attach the hotspot to the entity.
 */
package com.lorrerio.ima.vvmf.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class RepresentationDao extends AbstractDao<Representation, Long>
{

    /**
     * The table name is also spelled out literally in createTable, dropTable and getSelectDeep,
     * which do not read this constant, so a rename must change all of them.
     */
    public static final String TABLENAME = "REPRESENTATION";

    /** Properties of entity Representation.*/
    public static class Properties
    {

        /**
         * Ordinal 0 with the primary-key flag marks the key column; each ordinal equals the
         * column's cursor index relative to the read offset.
         */
        public static final Property Representations_id = new Property(0, Long.class, "representations_id", true, "REPRESENTATIONS_ID");

        public static final Property Start_lat = new Property(1, String.class, "start_lat", false, "START_LAT");

        public static final Property Start_long = new Property(2, String.class, "start_long", false, "START_LONG");

        public static final Property End_lat = new Property(3, String.class, "end_lat", false, "END_LAT");

        public static final Property End_long = new Property(4, String.class, "end_long", false, "END_LONG");

        /**
         * This is a primitive long, so the column is NOT NULL and is never read as null; it links
         * a row to its hotspot for the to-many query and the deep join.
         */
        public static final Property Hotspot_id = new Property(5, long.class, "hotspot_id", false, "HOTSPOT_ID");

    }

    ;

    /**
     * Only the two-argument constructor sets this field; with the one-argument constructor it
     * stays null, and attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Built once, on first use, by _queryHotspot_RepresentationList and then reused for every
     * later call and thread.
     */
    private Query<Representation> hotspot_RepresentationListQuery;

    /**
     * Holds the SELECT ... LEFT JOIN prefix, which getSelectDeep builds lazily on its first call
     * and caches.
     */
    private String selectDeep;

    public RepresentationDao(DaoConfig config)
    {
        super(config);
    }

    public RepresentationDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table.*/
    public static void createTable(Database database, boolean ifNotExists)
    {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // REPRESENTATIONS_ID is INTEGER PRIMARY KEY, so an insert that leaves it unbound gets the
        // SQLite row id, which updateKeyAfterInsert then copies into the entity.
        database.execSQL("CREATE TABLE " + constraint + "\"REPRESENTATION\" (" + //
                "\"REPRESENTATIONS_ID\" INTEGER PRIMARY KEY ," + // 0: representations_id
                "\"START_LAT\" TEXT," + // 1: start_lat
                "\"START_LONG\" TEXT," + // 2: start_long
                "\"END_LAT\" TEXT," + // 3: end_lat
                "\"END_LONG\" TEXT," + // 4: end_long
                "\"HOTSPOT_ID\" INTEGER NOT NULL );"); // 5: hotspot_id
    }

    /** Drops the underlying database table.*/
    public static void dropTable(Database database, boolean ifExists)
    {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPRESENTATION\"";
        database.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Representation entity)
    {
        // Clearing first matters because statements are reused: a field that is null now is
        // skipped below and would otherwise keep the previous entity's value instead of binding
        // NULL.
        stmt.clearBindings();

        Long representations_id = entity.getRepresentations_id();
        // A null id stays unbound, so SQLite assigns one on insert.
        if (representations_id != null)
        {
            stmt.bindLong(1, representations_id);
        }

        // Each bind position is the Properties ordinal plus one; for example, start_lat has
        // ordinal 1 and is bound at position 2.
        String start_lat = entity.getStart_lat();
        if (start_lat != null)
        {
            stmt.bindString(2, start_lat);
        }

        String start_long = entity.getStart_long();
        if (start_long != null)
        {
            stmt.bindString(3, start_long);
        }

        String end_lat = entity.getEnd_lat();
        if (end_lat != null)
        {
            stmt.bindString(4, end_lat);
        }

        String end_long = entity.getEnd_long();
        if (end_long != null)
        {
            stmt.bindString(5, end_long);
        }
        // hotspot_id is bound without a null check because it is a primitive and its column is NOT
        // NULL.
        stmt.bindLong(6, entity.getHotspot_id());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Representation entity)
    {
        // These are the same bindings as the DatabaseStatement overload, but for Android's
        // SQLiteStatement; when columns change, both overloads must change together.
        stmt.clearBindings();

        Long representations_id = entity.getRepresentations_id();
        if (representations_id != null)
        {
            stmt.bindLong(1, representations_id);
        }

        String start_lat = entity.getStart_lat();
        if (start_lat != null)
        {
            stmt.bindString(2, start_lat);
        }

        String start_long = entity.getStart_long();
        if (start_long != null)
        {
            stmt.bindString(3, start_long);
        }

        String end_lat = entity.getEnd_lat();
        if (end_lat != null)
        {
            stmt.bindString(4, end_lat);
        }

        String end_long = entity.getEnd_long();
        if (end_long != null)
        {
            stmt.bindString(5, end_long);
        }
        stmt.bindLong(6, entity.getHotspot_id());
    }

    @Override
    protected final void attachEntity(Representation entity)
    {
        // After the base class registers the entity, giving it the session lets its relation
        // getters and its delete, update and refresh calls reach the DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // The key is the column at offset+0; a SQL NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Representation readEntity(Cursor cursor, int offset)
    {
        // Each nullable column is checked with isNull so that SQL NULL becomes a Java null;
        // hotspot_id at offset+5 is read directly because its column is NOT NULL.
        Representation entity = new Representation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // representations_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // start_lat
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // start_long
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // end_lat
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // end_long
                cursor.getLong(offset + 5) // hotspot_id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Representation entity, int offset)
    {
        // Overwrites every field of an existing instance in place instead of creating a new
        // object, using the same column order as the constructor-based variant.
        entity.setRepresentations_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_lat(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart_long(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnd_lat(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnd_long(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHotspot_id(cursor.getLong(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Representation entity, long rowId)
    {
        // rowId is the id SQLite assigned on insert; storing it makes hasKey return true for this
        // entity afterwards.
        entity.setRepresentations_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Representation entity)
    {
        // getKey accepts a null entity, whereas hasKey below dereferences its argument and so
        // requires a non-null entity.
        if (entity != null)
        {
            return entity.getRepresentations_id();
        }
        else
        {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Representation entity)
    {
        return entity.getRepresentations_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable()
    {
        return true;
    }

    /** Internal query to resolve the "representationList" to-many relationship of Hotspot. */
    public List<Representation> _queryHotspot_RepresentationList(long hotspot_id)
    {
        // Only query creation is synchronized, so two threads cannot both build and assign the
        // query; running it happens outside the lock.
        synchronized (this)
        {
            if (hotspot_RepresentationListQuery == null)
            {
                QueryBuilder<Representation> queryBuilder = queryBuilder();
                // The eq(null) condition only sets up the parameter; the actual hotspot id is set
                // at index 0 on every call.
                queryBuilder.where(Properties.Hotspot_id.eq(null));
                hotspot_RepresentationListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb a concurrent call on another thread.
        Query<Representation> query = hotspot_RepresentationListQuery.forCurrentThread();
        query.setParameter(0, hotspot_id);
        return query.list();
    }

    protected String getSelectDeep()
    {
        if (selectDeep == null)
        {
            // Columns of this table use alias T and come first; hotspot columns use alias T0 and
            // follow, which is the order loadCurrentDeep reads them in.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getHotspotDao().getAllColumns());
            builder.append(" FROM REPRESENTATION T");
            // The LEFT JOIN keeps representations whose HOTSPOT_ID has no matching hotspot row;
            // for those rows the hotspot columns come back as NULL.
            builder.append(" LEFT JOIN HOTSPOT T0 ON T.\"HOTSPOT_ID\"=T0.\"HOTSPOT_ID\"");
            // The trailing space lets callers append WHERE directly, as loadDeep and queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Representation loadCurrentDeep(Cursor cursor, boolean lock)
    {
        Representation entity = loadCurrent(cursor, 0, lock);
        // Hotspot columns start right after this entity's columns; with six REPRESENTATION
        // columns, the hotspot is read from index 6 onward.
        int offset = getAllColumns().length;

        Hotspot hotspot = loadCurrentOther(daoSession.getHotspotDao(), cursor, offset);
        // A null hotspot, as from an unmatched LEFT JOIN row, leaves the entity's hotspot unset.
        if (hotspot != null)
        {
            entity.setHotspot(hotspot);
        }

        return entity;
    }

    public Representation loadDeep(Long key)
    {
        // The WHERE clause below compares the primary-key columns against a single argument, so
        // the entity must have exactly one key column.
        assertSinglePk();
        if (key == null)
        {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as a string selection argument; for example, key 42 becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try
        {
            // No row means null is returned; more than one row throws, since a primary-key lookup
            // must match at most one row.
            boolean available = cursor.moveToFirst();
            if (!available)
            {
                return null;
            }
            else if (!cursor.isLast())
            {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true so the identity scope is locked for this single row, unlike the batch
            // path, which locks once around its whole loop.
            return loadCurrentDeep(cursor, true);
        }
        finally
        {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new Representation objects. */
    public List<Representation> loadAllDeepFromCursor(Cursor cursor)
    {
        int count = cursor.getCount();
        List<Representation> list = new ArrayList<Representation>(count);

        // An empty cursor skips locking and returns the empty list.
        if (cursor.moveToFirst())
        {
            // Locking once around the whole loop and reserving room for count entries avoids
            // taking a lock per row; rows are therefore loaded with lock set to false.
            if (identityScope != null)
            {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try
            {
                do
                {
                    list.add(loadCurrentDeep(cursor, false));
                }
                while (cursor.moveToNext());
            }
            finally
            {
                // Unlocking in finally ensures that an exception while reading a row does not
                // leave the identity scope locked.
                if (identityScope != null)
                {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<Representation> loadDeepAllAndCloseCursor(Cursor cursor)
    {
        try
        {
            return loadAllDeepFromCursor(cursor);
        }
        finally
        {
            // The cursor is closed even when loading throws.
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Representation> queryDeep(String where, String... selectionArg)
    {
        // where is appended right after the prefix with no keyword added, so it must supply its
        // own WHERE; its ? placeholders are filled from selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
