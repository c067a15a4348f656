/*
 * Ships a prebuilt database. On construction the helper works out the app's databases directory
 * and, when no file with the given name exists there, replaces a freshly created empty database
 * with the asset "<name>.sqlite". DB_PATH and DB_NAME are static, so the most recently constructed
 * helper decides the path for all instances. openDatabase opens a second handle to the same file,
 * kept in sqliteDatabase and closed together with the parent's handle in close(). onUpgrade does
 * nothing, so a schema version change leaves the copied data as it is.
 */
package com.lorrerio.ima.vvmf.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.lorrerio.ima.vvmf.data.model.DaoMaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseOpenHelper extends DaoMaster.OpenHelper {
    private static String DB_PATH;
    private static String DB_NAME;
    private SQLiteDatabase sqliteDatabase;
    private final Context context;


    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);

        this.context = context;
        DB_NAME = name;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        try {
            // Any failure, including the RuntimeException from copyDataBase, surfaces as an Error
            // with this message and without the original cause.
            this.createDataBase();
        }catch (Exception ex) {
            throw new Error("Unable to create database");
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void openDatabase() {
        String path = DB_PATH + DB_NAME;
        sqliteDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public synchronized void close() {
        if (sqliteDatabase != null && sqliteDatabase.isOpen())
            sqliteDatabase.close();
        super.close();
    }
    public SQLiteDatabase getSqliteDatabase(){
        return sqliteDatabase;
    }

    public void createDataBase() {

        boolean dbExist = databaseExists();
        if (!dbExist) {
            // Opening and closing first creates the databases directory and an empty file, so the
            // FileOutputStream below has a path to write to.
            this.getReadableDatabase().close();
            copyDataBase();
        }
    }

    private boolean databaseExists() {
        String myPath = DB_PATH + DB_NAME;
        File dbFile = new File(myPath);
        return dbFile.exists();
    }

    public void copyDataBase() {
        byte[] buffer = new byte[2048];
        String filePath = DB_PATH + DB_NAME;
        OutputStream dbout;
        try {
            // With DAOSessionManager's name this reads the asset "imadb.sqlite".
            InputStream dbin = context.getAssets().open(DB_NAME+".sqlite");
            dbout = new FileOutputStream(filePath);
            try {

                int length;
                while ((length = dbin.read(buffer)) > 0) {
                    dbout.write(buffer, 0, length);
                    dbout.flush();
                }
            } finally {
                dbin.close();
                dbout.close();
            }

        } catch (IOException e) {
            // The constructor then fails with "Unable to create database". The file is deleted
            // first, so the next start copies again instead of opening an empty or partial one.
            new File(filePath).delete();
            throw new RuntimeException(e);
        }

    }

}
