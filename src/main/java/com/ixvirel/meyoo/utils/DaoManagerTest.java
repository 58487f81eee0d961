package com.ixvirel.meyoo.utils;

import android.content.Context;

import com.ixvirel.meyoo.bean.greendao.DaoMaster;
import com.ixvirel.meyoo.bean.greendao.DaoSession;

/**
 * Holds the one greenDAO database of the app ("meyoo.db"). init only records the context; the
 * database opens on the first getDaoSession. simpleClose drops the session (and its cache) and
 * keeps the database open; closeConnection closes the database too.
 */
public class DaoManagerTest {
    private static final String DB_NAME = "meyoo.db";
    private static DaoManagerTest instance;
    private Context context;
    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public static synchronized DaoManagerTest getInstance() {
        if (instance == null) {
            instance = new DaoManagerTest();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized DaoSession getDaoSession() {
        if (daoMaster == null) {
            helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        if (daoSession == null) {
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public synchronized void simpleClose() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    public synchronized void closeConnection() {
        simpleClose();
        if (helper != null) {
            helper.close();
            helper = null;
        }
        daoMaster = null;
    }
}
