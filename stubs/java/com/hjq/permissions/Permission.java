/*
 * Stand-in for XXPermissions (com.hjq.permissions), written for this project: the permission groups
 * the app requests.
 */
package com.hjq.permissions;

public final class Permission {

    private Permission() {
    }

    public static final class Group {

        private Group() {
        }

        public static final String[] STORAGE = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};

        public static final String[] CALENDAR = {
                "android.permission.READ_CALENDAR",
                "android.permission.WRITE_CALENDAR"};
    }
}
