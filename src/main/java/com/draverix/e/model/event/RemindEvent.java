package com.draverix.e.model.event;

/**
 * 提醒数据变化的通知，收到后刷新提醒列表
 * dbType：0 插入，1 删除/状态变化，2 更新
 */
public class RemindEvent {
    public int dbType;

    public RemindEvent(int dbType) {
        this.dbType = dbType;
    }

    @Override
    public String toString() {
        return "RemindEvent{" +
                "dbType=" + dbType +
                '}';
    }
}
