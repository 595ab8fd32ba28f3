package com.pelmeria.android.common.app;

import android.content.Intent;

/**
 * Starts an activity for a result and hands that result to the given listener instead of the
 * starting activity.
 */
public interface ActivityStarter {

    /**
     * requestCode comes back unchanged in the listener's onActivityResult.
     */
    void startActivityForResult(Intent intent, int requestCode, ActivityResultListener listener);

}
