package com.draverix.e.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverix.e.model.bean.HolidaysBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "HOLIDAYS_BEAN".
*/
public class HolidaysBeanDao extends AbstractDao<HolidaysBean, String> {

    /**
     * name is the primary key, so insertOrReplace of a holiday already stored overwrites it.
     */
    public static final String TABLENAME = "HOLIDAYS_BEAN";

    /**
     * Properties of entity HolidaysBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property Week = new Property(2, int.class, "week", false, "WEEK");
        public final static Property Num = new Property(3, String.class, "num", false, "NUM");
    }


    public HolidaysBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HolidaysBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOLIDAYS_BEAN\" (" +
                "\"NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: name
                "\"DATE\" TEXT," + // 1: date
                "\"WEEK\" INTEGER NOT NULL ," + // 2: week
                "\"NUM\" TEXT);"); // 3: num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOLIDAYS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HolidaysBean entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        stmt.bindLong(3, entity.getWeek());
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(4, num);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HolidaysBean entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        stmt.bindLong(3, entity.getWeek());
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(4, num);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public HolidaysBean readEntity(Cursor cursor, int offset) {
        HolidaysBean entity = new HolidaysBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.getInt(offset + 2), // week
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // num
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HolidaysBean entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeek(cursor.getInt(offset + 2));
        entity.setNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(HolidaysBean entity, long rowId) {
        return entity.getName();
    }
    
    @Override
    public String getKey(HolidaysBean entity) {
        if(entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
