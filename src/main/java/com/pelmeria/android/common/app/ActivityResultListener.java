package com.pelmeria.android.common.app;

import android.content.Intent;

/**
 * Receives the result of an activity started through an {@link ActivityStarter}.
 */
public interface ActivityResultListener {

    /**
     * requestCode is passed back, so one listener can serve several requests.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
