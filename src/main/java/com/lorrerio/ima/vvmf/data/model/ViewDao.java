/*
 * Maps View objects to rows of the VIEW table for greenDAO's AbstractDao, with the text view_code
 * as primary key. bindValues fills insert and update statements from the six getters, and readKey
 * and both readEntity methods read the six columns back from a cursor. updateKeyAfterInsert
 * returns the existing view_code because SQLite never assigns a text key. Column k is bind index
 * k+1 and cursor column offset+k, so Properties, createTable and these methods must keep the same
 * order.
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
 * DAO for table "VIEW", keyed by the text VIEW_CODE ("<view_code>_<language_code>").
 * VIEW is an SQL keyword, so the table name is always quoted.
 */
public class ViewDao extends AbstractDao<View, String> {

    public static final String TABLENAME = "VIEW";

    /** Properties of entity View; ordinals follow the column order. */
    public static class Properties {
        /**
         * Only this property carries the primary-key flag; its String type matches the DAO's
         * String key type.
         */
        public final static Property View_code = new Property(0, String.class, "view_code", true, "VIEW_CODE");
        public final static Property Language_code = new Property(1, String.class, "language_code", false, "LANGUAGE_CODE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Font_colour = new Property(3, String.class, "font_colour", false, "FONT_COLOUR");
        public final static Property Background_colour = new Property(4, String.class, "background_colour", false, "BACKGROUND_COLOUR");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
    }

    public ViewDao(DaoConfig config) {
        super(config);
    }

    /**
     * Unlike the trivia DAOs it keeps no session and overrides no attachEntity, since View has no
     * relations to resolve.
     */
    public ViewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // VIEW_CODE is TEXT PRIMARY KEY NOT NULL, so unlike an INTEGER key it is not the row id:
        // SQLite never fills it in and rejects a row without it.
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW\" (" + //
                "\"VIEW_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: view_code
                "\"LANGUAGE_CODE\" TEXT," + // 1: language_code
                "\"CONTENT\" TEXT," + // 2: content
                "\"FONT_COLOUR\" TEXT," + // 3: font_colour
                "\"BACKGROUND_COLOUR\" TEXT," + // 4: background_colour
                "\"IMAGE\" TEXT );"); // 5: image
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, View entity) {
        // clearBindings leaves every parameter NULL, so a null field is not bound and is stored as
        // NULL; a null view_code makes the insert fail on the NOT NULL key.
        stmt.clearBindings();

        String view_code = entity.getView_code();
        if (view_code != null) {
            stmt.bindString(1, view_code);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(2, language_code);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String font_colour = entity.getFont_colour();
        if (font_colour != null) {
            stmt.bindString(4, font_colour);
        }

        String background_colour = entity.getBackground_colour();
        if (background_colour != null) {
            stmt.bindString(5, background_colour);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, View entity) {
        // Same binding as above for the platform SQLiteStatement; both overloads must change
        // together when a column is added.
        stmt.clearBindings();

        String view_code = entity.getView_code();
        if (view_code != null) {
            stmt.bindString(1, view_code);
        }

        String language_code = entity.getLanguage_code();
        if (language_code != null) {
            stmt.bindString(2, language_code);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String font_colour = entity.getFont_colour();
        if (font_colour != null) {
            stmt.bindString(4, font_colour);
        }

        String background_colour = entity.getBackground_colour();
        if (background_colour != null) {
            stmt.bindString(5, background_colour);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from the first of this entity's columns; offset is where those columns
        // begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public View readEntity(Cursor cursor, int offset) {
        // Each column is read as a string, with SQL NULL kept as null; the argument order matches
        // View's six-argument constructor.
        View entity = new View( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // view_code
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // language_code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // font_colour
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // background_colour
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // image
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, View entity, int offset) {
        // Overwrites all six fields of an existing object, including its key; greenDAO may do this
        // because isEntityUpdateable returns true.
        entity.setView_code(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLanguage_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFont_colour(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackground_colour(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(View entity, long rowId) {
        // The rowId SQLite reports is ignored: for example, inserting a View with view_code
        // "home_en" returns "home_en" as the key, whatever its row id.
        return entity.getView_code();
    }

    @Override
    public String getKey(View entity) {
        if (entity != null) {
            return entity.getView_code();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(View entity) {
        // An object with a null view_code counts as having no key.
        return entity.getView_code() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
