/*
 * Subclasses JPushMessageReceiver without overriding anything, so its default handling applies.
 */
package com.draverix.e.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJpushReceiver extends JPushMessageReceiver {
}
