/*
 * Registers the sixteen entity DAOs with greenDAO, builds or removes the whole schema, and hands
 * out sessions. A caller opens a database, typically through a subclass of OpenHelper whose
 * onCreate creates every table, wraps it in a DaoMaster, then calls newSession to get a DaoSession
 * that shares the master's database and DAO config map. createAllTables and dropAllTables issue
 * one statement per table in the same fixed order. Adding an entity therefore means editing both
 * lists and the constructor's registrations.
 */
package com.lorrerio.ima.vvmf.data.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the superclass and to OpenHelper; the open helper compares it with the
     * version stored in the database file to choose between onCreate and an upgrade callback on an
     * existing file.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database tables of all 16 DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each DAO emits CREATE TABLE IF NOT EXISTS, so repeat calls leave
        // existing tables untouched. With false, an existing table makes that execSQL throw, and
        // the tables listed after it are not created.
        AppContentDao.createTable(db, ifNotExists);
        TriviaQuestionDao.createTable(db, ifNotExists);
        TriviaAnswerOptionDao.createTable(db, ifNotExists);
        DashBoardNavigationDao.createTable(db, ifNotExists);
        HonorRollDao.createTable(db, ifNotExists);
        MediaRoomVideoDao.createTable(db, ifNotExists);
        ViewDao.createTable(db, ifNotExists);
        AppDemoVideoDao.createTable(db, ifNotExists);
        ApplicationVersionDao.createTable(db, ifNotExists);
        SiteDao.createTable(db, ifNotExists);
        HotspotDao.createTable(db, ifNotExists);
        PolygonDao.createTable(db, ifNotExists);
        RepresentationDao.createTable(db, ifNotExists);
        HotspotContentDao.createTable(db, ifNotExists);
        HotspotChildContentDao.createTable(db, ifNotExists);
        HotspotThreeSixtyVideoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database tables of all 16 DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes its step throw, and the tables listed after
        // it are left in place; true lets the call run through a partial schema.
        AppContentDao.dropTable(db, ifExists);
        TriviaQuestionDao.dropTable(db, ifExists);
        TriviaAnswerOptionDao.dropTable(db, ifExists);
        DashBoardNavigationDao.dropTable(db, ifExists);
        HonorRollDao.dropTable(db, ifExists);
        MediaRoomVideoDao.dropTable(db, ifExists);
        ViewDao.dropTable(db, ifExists);
        AppDemoVideoDao.dropTable(db, ifExists);
        ApplicationVersionDao.dropTable(db, ifExists);
        SiteDao.dropTable(db, ifExists);
        HotspotDao.dropTable(db, ifExists);
        PolygonDao.dropTable(db, ifExists);
        RepresentationDao.dropTable(db, ifExists);
        HotspotContentDao.dropTable(db, ifExists);
        HotspotChildContentDao.dropTable(db, ifExists);
        HotspotThreeSixtyVideoDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase adapter, so both
     * constructors end in the Database-based one.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass stores db and the schema version and creates the daoConfigMap that the
        // registerDaoClass calls below fill.
        super(db, SCHEMA_VERSION);
        // DaoSession clones a config for each of these; every DAO it builds must be registered.
        registerDaoClass(AppContentDao.class);
        registerDaoClass(TriviaQuestionDao.class);
        registerDaoClass(TriviaAnswerOptionDao.class);
        registerDaoClass(DashBoardNavigationDao.class);
        registerDaoClass(HonorRollDao.class);
        registerDaoClass(MediaRoomVideoDao.class);
        registerDaoClass(ViewDao.class);
        registerDaoClass(AppDemoVideoDao.class);
        registerDaoClass(ApplicationVersionDao.class);
        registerDaoClass(SiteDao.class);
        registerDaoClass(HotspotDao.class);
        registerDaoClass(PolygonDao.class);
        registerDaoClass(RepresentationDao.class);
        registerDaoClass(HotspotContentDao.class);
        registerDaoClass(HotspotChildContentDao.class);
        registerDaoClass(HotspotThreeSixtyVideoDao.class);
    }

    /**
     * Session identity scope: within one session, loading the same key twice returns the same
     * cached entity object, so entities read through it are shared across that session's queries.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope; IdentityScopeType.None turns off the per-session entity
     * cache, so each load builds fresh objects.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Fixes the version at SCHEMA_VERSION, so a subclass cannot open the file at any other
         * version.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only for a database file that has no tables yet, so plain CREATE TABLE
            // without IF NOT EXISTS is enough here.
            createAllTables(db, false);
        }
    }
}
