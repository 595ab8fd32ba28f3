package com.pelmeria.android.common.permission;

/**
 * Receives the user's answer to a permission request made through a {@link PermissionRequester}.
 */
public interface PermissionRequestListener {

    /**
     * permissions and grantResults line up by index, as Android hands them over.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
