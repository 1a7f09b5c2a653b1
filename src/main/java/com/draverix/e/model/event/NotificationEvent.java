package com.draverix.e.model.event;

/**
 * 通知栏开关变化（NotificationSettingActivity 发出）
 */
public class NotificationEvent {
    public boolean enabled;

    public NotificationEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "NotificationEvent{" +
                "enabled=" + enabled +
                '}';
    }
}
