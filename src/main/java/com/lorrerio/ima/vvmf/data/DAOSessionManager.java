/*
 * Holds one DaoSession over the "imadb" database, built lazily on the first getInstance call.
 * Opening goes through DatabaseOpenHelper, which copies the bundled database on first run, and the
 * database is then opened writable for the session. Calling the public constructor directly builds
 * a separate connection and session each time.
 */
package com.lorrerio.ima.vvmf.data;

import android.database.sqlite.SQLiteDatabase;

import com.lorrerio.ima.vvmf.MemorialApplication;
import com.lorrerio.ima.vvmf.data.model.DaoMaster;
import com.lorrerio.ima.vvmf.data.model.DaoSession;

public class DAOSessionManager {

    private DaoSession daoSession;
    private static DAOSessionManager sINSTANCE;

    public static DAOSessionManager getInstance() {
        if (null == sINSTANCE) {
            sINSTANCE = new DAOSessionManager();
        }
        return sINSTANCE;
    }
    public DAOSessionManager() {
        initDAO();
    }
    private void initDAO() {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(MemorialApplication.getAppContext(), "imadb", null);
        SQLiteDatabase conn= helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(conn);
        daoSession = daoMaster.newSession();

    }
    public DaoSession getDaoSession(){
        return daoSession;
    }

}
