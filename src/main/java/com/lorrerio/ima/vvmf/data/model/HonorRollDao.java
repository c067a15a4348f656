/*
 * Maps HonorRoll objects to the HONOR_ROLL table, which has a text primary key LANGUAGE_CODE and a
 * required URL, so the table holds at most one URL per language code. It creates and drops the
 * table, binds the two fields for writes and builds entities from cursor rows. The key is handled
 * by hand rather than taken from the row id.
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
 * DAO for table "HONOR_ROLL".
*/
public class HonorRollDao extends AbstractDao<HonorRoll, String> {

    public static final String TABLENAME = "HONOR_ROLL";

    /**
     * Properties of entity HonorRoll.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make language_code both the first column and the primary
         * key.
         */
        public final static Property Language_code = new Property(0, String.class, "language_code", true, "LANGUAGE_CODE");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
    }


    public HonorRollDao(DaoConfig config) {
        super(config);
    }
    
    public HonorRollDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HONOR_ROLL\" (" + //
                "\"LANGUAGE_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: language_code
                "\"URL\" TEXT NOT NULL );"); // 1: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HONOR_ROLL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HonorRoll entity) {
        stmt.clearBindings();
 
        // The key is bound only when non-null. Otherwise clearBindings above leaves it NULL, which
        // the NOT NULL primary key rejects on insert.
        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(1, language_code);
        }
        // url is bound without a check, so it must be set before writing, matching its NOT NULL
        // column.
        stmt.bindString(2, entity.getUrl());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HonorRoll entity) {
        stmt.clearBindings();
 
        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(1, language_code);
        }
        stmt.bindString(2, entity.getUrl());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, read at offset + 0, where offset is the start of this
        // entity's columns in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public HonorRoll readEntity(Cursor cursor, int offset) {
        HonorRoll entity = new HonorRoll( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // language_code
            cursor.getString(offset + 1) // url
        );
        return entity;
    }

     
    @Override
    public void readEntity(Cursor cursor, HonorRoll entity, int offset) {
        // Overwrites both fields of the existing object in place, using the same offsets as the
        // constructor overload above.
        entity.setLanguage_code(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(HonorRoll entity, long rowId) {
        // rowId is not used, and the inserted entity keeps its language code as its key.
        return entity.getLanguage_code();
    }
    
    @Override
    public String getKey(HonorRoll entity) {
        if(entity != null) {
            return entity.getLanguage_code();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HonorRoll entity) {
        return entity.getLanguage_code() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
