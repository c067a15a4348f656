/*
 * Maps ApplicationVersion objects to rows of APPLICATION_VERSION through greenDAO's AbstractDao,
 * keyed by the text APPLICATION_VERSION_ID. Strings are bound and read as TEXT. The Date field
 * goes through getTime() on write and new Date(long) on read. The schema, the Property ordinals,
 * the bind indices and the cursor offsets all follow one order: id, current_version, updated_date.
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

/**
 * DAO for table "APPLICATION_VERSION". UPDATED_DATE holds epoch milliseconds.
 */
public class ApplicationVersionDao extends AbstractDao<ApplicationVersion, String> {

    public static final String TABLENAME = "APPLICATION_VERSION";

    /** Properties of entity ApplicationVersion; ordinals follow the column order. */
    public static class Properties {
        public final static Property Application_version_id = new Property(0, String.class, "application_version_id", true, "APPLICATION_VERSION_ID");
        public final static Property Current_version = new Property(1, String.class, "current_version", false, "CURRENT_VERSION");
        /**
         * Declared as Date.class while its column type is INTEGER; the conversion happens in the
         * bind and read methods below.
         */
        public final static Property Updated_date = new Property(2, Date.class, "updated_date", false, "UPDATED_DATE");
    }

    public ApplicationVersionDao(DaoConfig config) {
        super(config);
    }

    public ApplicationVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked, so a repeat call either does nothing or fails on the
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APPLICATION_VERSION\" (" + //
                "\"APPLICATION_VERSION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: application_version_id
                "\"CURRENT_VERSION\" TEXT," + // 1: current_version
                "\"UPDATED_DATE\" INTEGER );"); // 2: updated_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Adding IF EXISTS makes dropping a missing table do nothing instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPLICATION_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApplicationVersion entity) {
        // Clears earlier parameters so any field skipped for being null is written as NULL.
        stmt.clearBindings();

        String application_version_id = entity.getApplication_version_id();
        if (application_version_id != null) {
            // Bind indices are 1-based, one above the Property ordinals: the id binds at 1,
            // current_version at 2, updated_date at 3.
            stmt.bindString(1, application_version_id);
        }

        String current_version = entity.getCurrent_version();
        if (current_version != null) {
            stmt.bindString(2, current_version);
        }

        Date updated_date = entity.getUpdated_date();
        if (updated_date != null) {
            // Stores milliseconds since the epoch; for example, a Date 1500 ms after the epoch
            // binds as 1500.
            stmt.bindLong(3, updated_date.getTime());
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; both overloads must agree on indices and on the
     * date conversion.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ApplicationVersion entity) {
        stmt.clearBindings();

        String application_version_id = entity.getApplication_version_id();
        if (application_version_id != null) {
            stmt.bindString(1, application_version_id);
        }

        String current_version = entity.getCurrent_version();
        if (current_version != null) {
            stmt.bindString(2, current_version);
        }

        Date updated_date = entity.getUpdated_date();
        if (updated_date != null) {
            stmt.bindLong(3, updated_date.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset+0, the first of this entity's three columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ApplicationVersion readEntity(Cursor cursor, int offset) {
        ApplicationVersion entity = new ApplicationVersion( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // application_version_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // current_version
                cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)) // updated_date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ApplicationVersion entity, int offset) {
        entity.setApplication_version_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrent_version(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Updates the given instance in place; a NULL column sets the date to null rather than
        // keeping the old value.
        entity.setUpdated_date(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
    }

    @Override
    protected final String updateKeyAfterInsert(ApplicationVersion entity, long rowId) {
        // The key is the text id, not SQLite's rowId, so rowId is ignored.
        return entity.getApplication_version_id();
    }

    @Override
    public String getKey(ApplicationVersion entity) {
        if (entity != null) {
            return entity.getApplication_version_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApplicationVersion entity) {
        // A null entity is not accepted here, unlike in getKey.
        return entity.getApplication_version_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing ApplicationVersion instances from a
        // cursor.
        return true;
    }

}
