/*
 * Keeps one process-wide greenDAO session over the zgjm.db SQLite file and serves inserts and
 * queries of Dream rows through its DreamDao. getInstance builds the single instance once: it
 * opens a writable database, disables write-ahead logging, builds the session and caches the DAO.
 * Every later method reuses that DAO.
 */
package com.draverix.e.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.draverix.e.BGApplication;
import com.draverix.e.model.bean.Dream;
import com.draverix.e.model.greendao.DaoMaster;
import com.draverix.e.model.greendao.DaoSession;
import com.draverix.e.model.greendao.DreamDao;

import java.util.List;

/**
 * 管理数据库操作
 */

public class DbController {

    private static final String TAG = "DbController";
    private static final String DB_NAME = "zgjm.db";

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper mHelper;


    private static DbController mDbController;

    private Context context;

    private DreamDao dreamDao;

    /**
     * Double-checked lazy creation: the context argument matters only on the first call, and later
     * calls return the existing instance whatever context they pass.
     */
    public static DbController getInstance(Context context){
        if(mDbController == null){
           synchronized (DbController.class){
               if(mDbController == null){
                   mDbController = new DbController(context);
               }
           }
       }
       return mDbController;

    }

    public DbController(Context context){
        this.context = context;
        // The helper is built on the application context rather than the passed one; greenDAO's
        // DevOpenHelper drops and recreates all tables when the schema version goes up.
        mHelper = new DaoMaster.DevOpenHelper(BGApplication.getContext(), DB_NAME, null);
        db = getWritableDatabase();
        db.disableWriteAheadLogging();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
        Log.d(TAG, "DbController: "+mDaoSession);
        dreamDao = mDaoSession.getDreamDao();

    }

    /**
     * 取得可读数据库
     */
    private SQLiteDatabase getReadableDatabase() {
        // Both getters create the helper only when it is missing; the constructor already sets it,
        // so they normally just open the database.
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        SQLiteDatabase db = mHelper.getReadableDatabase();
        return db;
    }

    /**
     *取得可写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        return db;
    }


    public void insertOrReplace(Dream zgjmBean){
        // Inserts the row, or replaces an existing row with the same key.
        dreamDao.insertOrReplace(zgjmBean);

    }
    public long insert(Dream zgjmBean){
        return dreamDao.insert(zgjmBean);
    }


    public List<Dream> searchByParent( Integer parentId){
        // Returns every Dream whose Parentid equals the argument, or an empty list when none
        // match.
        List<Dream> list = dreamDao.queryBuilder().where(DreamDao.Properties.Parentid.eq
                (parentId)).build().list();
        return list;
    }

    public List<Dream> searchById( long id ){
        // Matches on Zid, so the result may hold zero, one or several rows.
        List<Dream> list = dreamDao.queryBuilder().where(DreamDao.Properties.Zid.eq(id)).build()
                .list();
        return list;
    }

    public  List<Dream> searchAll(){
        //查询所有数据
        return dreamDao.queryBuilder().list();
    }



}
