package com.draverix.e.utils.message;

/**
 * An in-app message sent through {@link MessagePump}: the type callers switch on, plus an optional
 * payload (null when broadcast without one).
 */
public class Message {

    public enum Type {
        /** 日历选中日期变化，data 为选中的月视图（可为 null） */
        UPDATE_CALENDAR2,
        /** 网络恢复，data 为 NetUtil 的网络状态 int */
        NETWORK_CHANGE,
        /** 用户头像更新 */
        USER_DATA_PHOTO_CHAANGE,
        /** 登录状态变化 */
        USER_DATA_STATE,
        /** 用户退出登录 */
        USER_EXIT_SATEA
    }

    public Type type;
    public Object data;

    public Message(Type type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return "Message{type=" + type + ", data=" + data + '}';
    }
}
