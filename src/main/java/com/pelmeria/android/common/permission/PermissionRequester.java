package com.pelmeria.android.common.permission;

/**
 * Requests runtime permissions and hands the answer to the given listener.
 */
public interface PermissionRequester {

    /**
     * requestCode ties the answer back to this listener.
     */
    void requestPermissions(String[] permissions, int requestCode, PermissionRequestListener listener);

}
