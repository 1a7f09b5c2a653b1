/*
 * Stand-in for XXPermissions (com.hjq.permissions), written for this project: the result callback of
 * a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the requested permissions were granted; all tells which. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were denied; never is true when the user chose not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
