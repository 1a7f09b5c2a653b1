package com.draverix.e.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverix.e.model.bean.Dream;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "DREAM".
*/
public class DreamDao extends AbstractDao<Dream, Long> {

    /**
     * zid is the primary key, so insertOrReplace of an entry already stored overwrites it. The
     * raw SQL in ZDreamActivity names the columns name and parentId; SQLite matches column names
     * without regard to case.
     */
    public static final String TABLENAME = "DREAM";

    /**
     * Properties of entity Dream.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Zid = new Property(0, Long.class, "zid", true, "ZID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Parentid = new Property(2, long.class, "parentid", false, "PARENTID");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
    }


    public DreamDao(DaoConfig config) {
        super(config);
    }
    
    public DreamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DREAM\" (" +
                "\"ZID\" INTEGER PRIMARY KEY ," + // 0: zid
                "\"NAME\" TEXT," + // 1: name
                "\"PARENTID\" INTEGER NOT NULL ," + // 2: parentid
                "\"DESC\" TEXT);"); // 3: desc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DREAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Dream entity) {
        stmt.clearBindings();
 
        Long zid = entity.getZid();
        if (zid != null) {
            stmt.bindLong(1, zid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getParentid());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Dream entity) {
        stmt.clearBindings();
 
        Long zid = entity.getZid();
        if (zid != null) {
            stmt.bindLong(1, zid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getParentid());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Dream readEntity(Cursor cursor, int offset) {
        Dream entity = new Dream( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // parentid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // desc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Dream entity, int offset) {
        entity.setZid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentid(cursor.getLong(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Dream entity, long rowId) {
        entity.setZid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Dream entity) {
        if(entity != null) {
            return entity.getZid();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
