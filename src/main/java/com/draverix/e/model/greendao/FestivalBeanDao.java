package com.draverix.e.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverix.e.model.bean.FestivalBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "FESTIVAL_BEAN".
*/
public class FestivalBeanDao extends AbstractDao<FestivalBean, String> {

    /**
     * name is the primary key, so insertOrReplace of a festival already stored overwrites it.
     */
    public static final String TABLENAME = "FESTIVAL_BEAN";

    /**
     * Properties of entity FestivalBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Week = new Property(1, int.class, "week", false, "WEEK");
        public final static Property Jrtime = new Property(2, String.class, "jrtime", false, "JRTIME");
    }


    public FestivalBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FestivalBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FESTIVAL_BEAN\" (" +
                "\"NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: name
                "\"WEEK\" INTEGER NOT NULL ," + // 1: week
                "\"JRTIME\" TEXT);"); // 2: jrtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FESTIVAL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FestivalBean entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getWeek());
 
        String jrtime = entity.getJrtime();
        if (jrtime != null) {
            stmt.bindString(3, jrtime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FestivalBean entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getWeek());
 
        String jrtime = entity.getJrtime();
        if (jrtime != null) {
            stmt.bindString(3, jrtime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FestivalBean readEntity(Cursor cursor, int offset) {
        FestivalBean entity = new FestivalBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.getInt(offset + 1), // week
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // jrtime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FestivalBean entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWeek(cursor.getInt(offset + 1));
        entity.setJrtime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FestivalBean entity, long rowId) {
        return entity.getName();
    }
    
    @Override
    public String getKey(FestivalBean entity) {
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
