/*
 * Maps YijiBean objects to and from a table of four nullable TEXT columns through greenDAO's
 * AbstractDao, with no primary key (key type Void). createTable and dropTable manage the schema,
 * bindValues writes an entity's four strings into a statement, and readEntity rebuilds an entity
 * from a cursor row. Four places must stay in step: the column order 0–3 in Properties, the CREATE
 * TABLE statement, the 1-based bind indices and the cursor offsets. Adding or reordering a column
 * means changing all four.
 */
package com.draverix.e.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverix.e.model.bean.YijiBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "YIJI_BEAN".
*/
public class YijiBeanDao extends AbstractDao<YijiBean, Void> {

    public static final String TABLENAME = "YIJI_BEAN";

    /**
     * Properties of entity YijiBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is both the column's position in
         * the table and its cursor offset; the false flag marks none of the four as primary key.
         */
        public final static Property Yi = new Property(0, String.class, "yi", false, "YI");
        public final static Property Ji = new Property(1, String.class, "ji", false, "JI");
        public final static Property Gz = new Property(2, String.class, "gz", false, "GZ");
        public final static Property Jx = new Property(3, String.class, "jx", false, "JX");
    }


    public YijiBeanDao(DaoConfig config) {
        super(config);
    }
    
    public YijiBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"YIJI_BEAN\" (" +
                "\"YI\" TEXT," + // 0: yi
                "\"JI\" TEXT," + // 1: ji
                "\"GZ\" TEXT," + // 2: gz
                "\"JX\" TEXT);"); // 3: jx
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YIJI_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YijiBean entity) {
        // Clearing first matters because the statement is reused: a null field is skipped below,
        // so without clearing it would keep the previous entity's value instead of being stored as
        // NULL.
        stmt.clearBindings();
 
        String yi = entity.getYi();
        if (yi != null) {
            stmt.bindString(1, yi);
        }
 
        String ji = entity.getJi();
        if (ji != null) {
            stmt.bindString(2, ji);
        }
 
        String gz = entity.getGz();
        if (gz != null) {
            stmt.bindString(3, gz);
        }
 
        String jx = entity.getJx();
        if (jx != null) {
            stmt.bindString(4, jx);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YijiBean entity) {
        // Same binding as the DatabaseStatement overload, but for the raw Android statement; the
        // two bodies must be kept identical, with yi at ordinal 0 bound to index 1 and so on.
        stmt.clearBindings();
 
        String yi = entity.getYi();
        if (yi != null) {
            stmt.bindString(1, yi);
        }
 
        String ji = entity.getJi();
        if (ji != null) {
            stmt.bindString(2, ji);
        }
 
        String gz = entity.getGz();
        if (gz != null) {
            stmt.bindString(3, gz);
        }
 
        String jx = entity.getJx();
        if (jx != null) {
            stmt.bindString(4, jx);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every key read from a cursor is null.
        return null;
    }    

    @Override
    public YijiBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, e.g. offset 0 reads yi, ji, gz
        // and jx from columns 0–3, and SQL NULL becomes a Java null.
        YijiBean entity = new YijiBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // yi
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ji
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gz
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // jx
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, YijiBean entity, int offset) {
        // Fills an existing entity in place, using the same offsets and null handling as the
        // constructing form above.
        entity.setYi(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJi(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGz(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJx(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(YijiBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(YijiBean entity) {
        return null;
    }

    /**
     * Always false, matching getKey, which returns null for every entity.
     */
    public boolean hasKey(YijiBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
