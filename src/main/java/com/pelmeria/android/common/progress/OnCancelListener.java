package com.pelmeria.android.common.progress;

/**
 * Told when the user cancels a progress dialog.
 */
public interface OnCancelListener {

    /**
     * Takes no dialog argument, unlike DialogInterface.OnCancelListener.
     */
    void onCancel();

}
