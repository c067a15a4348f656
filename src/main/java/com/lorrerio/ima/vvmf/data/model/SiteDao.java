/*
 * Maps Site objects to rows of the SITE table and back, storing the id, a version string, an
 * update time as epoch milliseconds and a title. Writes bind each field at its Properties ordinal
 * plus one, and reads take the same columns in the same order starting at a cursor offset. After
 * an insert, the SQLite row id is copied into the entity as its key. attachEntity hands each
 * loaded or saved Site the session, so its hotspot list and its delete, update and refresh calls
 * can reach the DAOs.
 */
package com.lorrerio.ima.vvmf.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SiteDao extends AbstractDao<Site, Long>
{

    public static final String TABLENAME = "SITE";

    /** Properties of entity Site.*/
    public static class Properties
    {

        public static final Property Site_id = new Property(0, Long.class, "site_id", true, "SITE_ID");

        public static final Property Current_version = new Property(1, String.class, "current_version", false, "CURRENT_VERSION");

        /**
         * Dates are stored in an INTEGER column as the milliseconds from getTime and rebuilt with
         * new Date(long).
         */
        public static final Property Updated_date = new Property(2, Date.class, "updated_date", false, "UPDATED_DATE");

        public static final Property Title = new Property(3, String.class, "title", false, "TITLE");

    }

    ;

    /**
     * This stays null when the one-argument constructor is used; attachEntity then passes null to
     * each Site, which leaves it detached.
     */
    private DaoSession daoSession;

    public SiteDao(DaoConfig config)
    {
        super(config);
    }

    public SiteDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table.*/
    public static void createTable(Database database, boolean ifNotExists)
    {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the key may be NULL; the other three columns are NOT NULL, matching bindValues,
        // which binds them without null checks.
        database.execSQL("CREATE TABLE " + constraint + "\"SITE\" (" + //
                "\"SITE_ID\" INTEGER PRIMARY KEY ," + // 0: site_id
                "\"CURRENT_VERSION\" TEXT NOT NULL ," + // 1: current_version
                "\"UPDATED_DATE\" INTEGER NOT NULL ," + // 2: updated_date
                "\"TITLE\" TEXT NOT NULL );"); // 3: title
    }

    /** Drops the underlying database table.*/
    public static void dropTable(Database database, boolean ifExists)
    {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SITE\"";
        database.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Site entity)
    {
        // Clearing drops the previous entity's bindings, so a null site_id leaves position 1
        // unbound and SQLite assigns a row id.
        stmt.clearBindings();

        Long site_id = entity.getSite_id();
        if (site_id != null)
        {
            stmt.bindLong(1, site_id);
        }
        // These three fields are bound unconditionally, so a Site must have a version, an update
        // date and a title before it is written; a null update date throws a NullPointerException
        // from getTime.
        stmt.bindString(2, entity.getCurrent_version());
        stmt.bindLong(3, entity.getUpdated_date().getTime());
        stmt.bindString(4, entity.getTitle());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Site entity)
    {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must be
        // kept in step.
        stmt.clearBindings();

        Long site_id = entity.getSite_id();
        if (site_id != null)
        {
            stmt.bindLong(1, site_id);
        }
        stmt.bindString(2, entity.getCurrent_version());
        stmt.bindLong(3, entity.getUpdated_date().getTime());
        stmt.bindString(4, entity.getTitle());
    }

    @Override
    protected final void attachEntity(Site entity)
    {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Site readEntity(Cursor cursor, int offset)
    {
        // Only site_id is null-checked, since the other columns are NOT NULL; an update time
        // stored as 1500 comes back as new Date(1500), the same millisecond value.
        Site entity = new Site( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // site_id
                cursor.getString(offset + 1), // current_version
                new Date(cursor.getLong(offset + 2)), // updated_date
                cursor.getString(offset + 3) // title
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Site entity, int offset)
    {
        // Fills an existing Site in place, using the same column order as the constructor variant.
        entity.setSite_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrent_version(cursor.getString(offset + 1));
        entity.setUpdated_date(new Date(cursor.getLong(offset + 2)));
        entity.setTitle(cursor.getString(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Site entity, long rowId)
    {
        // Writing the assigned row id back means hasKey returns true after the insert.
        entity.setSite_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Site entity)
    {
        if (entity != null)
        {
            return entity.getSite_id();
        }
        else
        {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Site entity)
    {
        // Unlike getKey, this dereferences the entity, so the argument must not be null.
        return entity.getSite_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable()
    {
        return true;
    }
}
