package com.draverix.e.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draverix.e.model.bean.RemindInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "REMIND_INFO".
*/
public class RemindInfoDao extends AbstractDao<RemindInfo, Long> {

    /**
     * remindId is the autoincrement primary key: inserting an entity whose remindId is null lets
     * SQLite assign the id, which updateKeyAfterInsert writes back into the entity.
     */
    public static final String TABLENAME = "REMIND_INFO";

    /**
     * Properties of entity RemindInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the field order of RemindInfo (not its constructor order, which puts
         * important before remindTimes) and must match createTable, the bind indexes minus one and
         * the cursor offsets in readEntity.
         */
        public final static Property RemindId = new Property(0, Long.class, "remindId", true, "REMIND_ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Parent = new Property(2, int.class, "parent", false, "PARENT");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Date = new Property(4, long.class, "date", false, "DATE");
        public final static Property AllDay = new Property(5, boolean.class, "allDay", false, "ALL_DAY");
        public final static Property EachYear = new Property(6, boolean.class, "eachYear", false, "EACH_YEAR");
        public final static Property Repeat = new Property(7, String.class, "repeat", false, "REPEAT");
        public final static Property RemindTimes = new Property(8, String.class, "remindTimes", false, "REMIND_TIMES");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Address = new Property(10, String.class, "address", false, "ADDRESS");
        public final static Property Important = new Property(11, boolean.class, "important", false, "IMPORTANT");
        public final static Property Picture = new Property(12, String.class, "picture", false, "PICTURE");
        public final static Property Recording = new Property(13, String.class, "recording", false, "RECORDING");
        public final static Property Remark = new Property(14, String.class, "remark", false, "REMARK");
        public final static Property Remark1 = new Property(15, String.class, "remark1", false, "REMARK1");
    }


    public RemindInfoDao(DaoConfig config) {
        super(config);
    }
    
    public RemindInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields are NOT NULL columns, so readEntity reads them without a null check;
        // booleans are stored as 0/1.
        db.execSQL("CREATE TABLE " + constraint + "\"REMIND_INFO\" (" +
                "\"REMIND_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: remindId
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"PARENT\" INTEGER NOT NULL ," + // 2: parent
                "\"CONTENT\" TEXT," + // 3: content
                "\"DATE\" INTEGER NOT NULL ," + // 4: date
                "\"ALL_DAY\" INTEGER NOT NULL ," + // 5: allDay
                "\"EACH_YEAR\" INTEGER NOT NULL ," + // 6: eachYear
                "\"REPEAT\" TEXT," + // 7: repeat
                "\"REMIND_TIMES\" TEXT," + // 8: remindTimes
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 9: createTime
                "\"ADDRESS\" TEXT," + // 10: address
                "\"IMPORTANT\" INTEGER NOT NULL ," + // 11: important
                "\"PICTURE\" TEXT," + // 12: picture
                "\"RECORDING\" TEXT," + // 13: recording
                "\"REMARK\" TEXT," + // 14: remark
                "\"REMARK1\" TEXT);"); // 15: remark1
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMIND_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Statements are reused, so clearBindings keeps a null field as SQL NULL instead of the
     * previous entity's value. Bind indexes are 1-based: ordinal 0 (remindId) goes to index 1.
     * getRemark() turns a null remark into "", so REMARK is stored as "" rather than NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RemindInfo entity) {
        stmt.clearBindings();
 
        Long remindId = entity.getRemindId();
        if (remindId != null) {
            stmt.bindLong(1, remindId);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getParent());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getDate());
        stmt.bindLong(6, entity.getAllDay() ? 1L: 0L);
        stmt.bindLong(7, entity.getEachYear() ? 1L: 0L);
 
        String repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(8, repeat);
        }
 
        String remindTimes = entity.getRemindTimes();
        if (remindTimes != null) {
            stmt.bindString(9, remindTimes);
        }
        stmt.bindLong(10, entity.getCreateTime());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
        stmt.bindLong(12, entity.getImportant() ? 1L: 0L);
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(13, picture);
        }
 
        String recording = entity.getRecording();
        if (recording != null) {
            stmt.bindString(14, recording);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        String remark1 = entity.getRemark1();
        if (remark1 != null) {
            stmt.bindString(16, remark1);
        }
    }

    /**
     * Same bindings as the DatabaseStatement variant; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RemindInfo entity) {
        stmt.clearBindings();
 
        Long remindId = entity.getRemindId();
        if (remindId != null) {
            stmt.bindLong(1, remindId);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getParent());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getDate());
        stmt.bindLong(6, entity.getAllDay() ? 1L: 0L);
        stmt.bindLong(7, entity.getEachYear() ? 1L: 0L);
 
        String repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(8, repeat);
        }
 
        String remindTimes = entity.getRemindTimes();
        if (remindTimes != null) {
            stmt.bindString(9, remindTimes);
        }
        stmt.bindLong(10, entity.getCreateTime());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
        stmt.bindLong(12, entity.getImportant() ? 1L: 0L);
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(13, picture);
        }
 
        String recording = entity.getRecording();
        if (recording != null) {
            stmt.bindString(14, recording);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        String remark1 = entity.getRemark1();
        if (remark1 != null) {
            stmt.bindString(16, remark1);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RemindInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, so important (column 11) comes before
        // remindTimes (column 8).
        RemindInfo entity = new RemindInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // remindId
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // parent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getLong(offset + 4), // date
            cursor.getShort(offset + 5) != 0, // allDay
            cursor.getShort(offset + 6) != 0, // eachYear
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // repeat
            cursor.getShort(offset + 11) != 0, // important
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remindTimes
            cursor.getLong(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // address
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // picture
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // recording
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remark
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // remark1
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RemindInfo entity, int offset) {
        entity.setRemindId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setParent(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.getLong(offset + 4));
        entity.setAllDay(cursor.getShort(offset + 5) != 0);
        entity.setEachYear(cursor.getShort(offset + 6) != 0);
        entity.setRepeat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemindTimes(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImportant(cursor.getShort(offset + 11) != 0);
        entity.setPicture(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRecording(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemark1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RemindInfo entity, long rowId) {
        entity.setRemindId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RemindInfo entity) {
        if(entity != null) {
            return entity.getRemindId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
