/*
 * Maps DashBoardNavigation objects to rows of the DASH_BOARD_NAVIGATION table for greenDAO. It
 * creates and drops the table, binds an entity's seven string fields to statement parameters for
 * writes, and rebuilds entities from cursor rows for reads. The text column CODE is the primary
 * key, so the key is read and returned by hand rather than taken from the SQLite row id. Column
 * order is fixed by the Properties ordinals, and the create statement, bind indices and cursor
 * offsets must all agree with it.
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
 * DAO for table "DASH_BOARD_NAVIGATION".
*/
public class DashBoardNavigationDao extends AbstractDao<DashBoardNavigation, String> {

    public static final String TABLENAME = "DASH_BOARD_NAVIGATION";

    /**
     * Properties of entity DashBoardNavigation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the row and matches the cursor offset
         * used in readEntity. The fourth argument marks the primary key, which here is only Code.
         */
        public final static Property Language_code = new Property(0, String.class, "language_code", false, "LANGUAGE_CODE");
        public final static Property Code = new Property(1, String.class, "code", true, "CODE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Order = new Property(3, String.class, "order", false, "ORDER");
        public final static Property Colour = new Property(4, String.class, "colour", false, "COLOUR");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Link = new Property(6, String.class, "link", false, "LINK");
    }


    public DashBoardNavigationDao(DaoConfig config) {
        super(config);
    }
    
    public DashBoardNavigationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted, which lets the column named ORDER, an SQL keyword, be
        // created and queried. LANGUAGE_CODE and CODE are NOT NULL, and the other columns may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DASH_BOARD_NAVIGATION\" (" + //
                "\"LANGUAGE_CODE\" TEXT NOT NULL ," + // 0: language_code
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 1: code
                "\"TITLE\" TEXT," + // 2: title
                "\"ORDER\" TEXT," + // 3: order
                "\"COLOUR\" TEXT," + // 4: colour
                "\"ICON\" TEXT," + // 5: icon
                "\"LINK\" TEXT);"); // 6: link
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DASH_BOARD_NAVIGATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DashBoardNavigation entity) {
        // Clearing first matters because the statement may be reused. A field skipped below for
        // being null then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bound without a null check, so language_code must be set before the entity is written,
        // matching the NOT NULL column.
        stmt.bindString(1, entity.getLanguage_code());
 
        // Bind indices are 1-based while Properties ordinals are 0-based, so code, with ordinal 1,
        // uses bind index 2.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(4, order);
        }
 
        String colour = entity.getColour();
        if (colour != null) {
            stmt.bindString(5, colour);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(7, link);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DashBoardNavigation entity) {
        // Same binding as the DatabaseStatement overload above; both must change together when a
        // column is added or reordered.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getLanguage_code());
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(4, order);
        }
 
        String colour = entity.getColour();
        if (colour != null) {
            stmt.bindString(5, colour);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(7, link);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key lives in the second column, so it is read at offset + 1. Here offset is where
        // this entity's columns begin in the cursor row, for example 0 for a plain select on this
        // table.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public DashBoardNavigation readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. language_code is read without an isNull check
        // because its column is NOT NULL.
        DashBoardNavigation entity = new DashBoardNavigation( //
            cursor.getString(offset + 0), // language_code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // order
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // colour
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // link
        );
        return entity;
    }

     
    @Override
    public void readEntity(Cursor cursor, DashBoardNavigation entity, int offset) {
        // Overwrites every field of an existing object in place instead of creating a new one. The
        // seven column offsets match the constructor overload above.
        entity.setLanguage_code(cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColour(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DashBoardNavigation entity, long rowId) {
        return entity.getCode();
    }
    
    @Override
    public String getKey(DashBoardNavigation entity) {
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DashBoardNavigation entity) {
        // A null code means the entity has no key. The entity itself must not be null here, unlike
        // in getKey, which returns null for a null entity.
        return entity.getCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
