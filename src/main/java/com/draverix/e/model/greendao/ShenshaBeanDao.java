/*
 * Maps ShenshaBean objects to rows of SHENSHA_BEAN for greenDAO's AbstractDao, which uses
 * createTable and dropTable for the schema, bindValues to write an entity into a prepared
 * statement and readEntity to build or refill one from a cursor. One column order, year, datetime,
 * yq, xs, is shared by the Properties ordinals, the CREATE TABLE list, the bind indexes and the
 * cursor offsets, so all four must change together. The key type is Void and every key method
 * returns null.
 */
package com.draverix.e.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverix.e.model.bean.ShenshaBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHENSHA_BEAN".
*/
public class ShenshaBeanDao extends AbstractDao<ShenshaBean, Void> {

    public static final String TABLENAME = "SHENSHA_BEAN";

    /**
     * Properties of entity ShenshaBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Year = new Property(0, int.class, "year", false, "YEAR");
        public final static Property Datetime = new Property(1, String.class, "datetime", false, "DATETIME");
        public final static Property Yq = new Property(2, String.class, "yq", false, "YQ");
        public final static Property Xs = new Property(3, String.class, "xs", false, "XS");
    }


    public ShenshaBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ShenshaBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS, so running it when the
        // table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // YEAR is the only NOT NULL column, matching the primitive int year; the three text
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SHENSHA_BEAN\" (" + //
                "\"YEAR\" INTEGER NOT NULL ," + // 0: year
                "\"DATETIME\" TEXT," + // 1: datetime
                "\"YQ\" TEXT," + // 2: yq
                "\"XS\" TEXT);"); // 3: xs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHENSHA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShenshaBean entity) {
        // greenDAO reuses prepared statements and a null field is simply not bound, so without
        // this clear it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        // Bind indexes are one-based: year, with property ordinal 0, binds at 1, and datetime, yq
        // and xs follow at 2, 3 and 4.
        stmt.bindLong(1, entity.getYear());
 
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(2, datetime);
        }
 
        String yq = entity.getYq();
        if (yq != null) {
            stmt.bindString(3, yq);
        }
 
        String xs = entity.getXs();
        if (xs != null) {
            stmt.bindString(4, xs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShenshaBean entity) {
        // Same bindings as the DatabaseStatement overload, applied to a raw Android
        // SQLiteStatement; keep the two in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
 
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(2, datetime);
        }
 
        String yq = entity.getYq();
        if (yq != null) {
            stmt.bindString(3, yq);
        }
 
        String xs = entity.getXs();
        if (xs != null) {
            stmt.bindString(4, xs);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public ShenshaBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, e.g. offset 0 reads columns 0
        // to 3 and offset 4 reads 4 to 7; year has no null check because its column is NOT NULL.
        ShenshaBean entity = new ShenshaBean( //
            cursor.getInt(offset + 0), // year
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // datetime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // yq
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // xs
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShenshaBean entity, int offset) {
        entity.setYear(cursor.getInt(offset + 0));
        entity.setDatetime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYq(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setXs(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(ShenshaBean entity, long rowId) {
        // The SQLite row id is ignored because the entity has no key field to receive it.
        return null;
    }
    
    @Override
    public Void getKey(ShenshaBean entity) {
        return null;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
