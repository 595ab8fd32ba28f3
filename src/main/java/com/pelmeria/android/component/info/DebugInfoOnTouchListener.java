/*
 * Opens the debug info screen after a touch is held for three seconds. A press posts a delayed
 * task, and release or cancel removes it, so only a press held the full 3000 ms starts
 * DebugInfoActivity. The handler and the pending task are shared between the down and up events.
 */
package com.pelmeria.android.component.info;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.debuginfo.DebugInfoActivity;

public class DebugInfoOnTouchListener implements View.OnTouchListener {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private ActivityBase _activity;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * listener.
     */
    private Handler _handler = new Handler();

    private final long ULTRA_LONG_CLICK_THRESHOLD = 3000;

    public DebugInfoOnTouchListener(ActivityBase activity){
        _activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if(LOG_DEBUG) Log.d("IFXShop", "onTouch: "+event+", downtime: "+event.getDownTime()+", eventtime: "+event.getEventTime());

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                // A fresh task per press, so the up or cancel event removes the task of the
                // current press.
                _showDialog = new ShowDialog();
                _handler.postDelayed(_showDialog, ULTRA_LONG_CLICK_THRESHOLD);

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                _handler.removeCallbacks(_showDialog);

                break;
        }

        // Consuming every event, including the down, keeps the rest of the gesture coming to this
        // listener, so the up or cancel that removes the task arrives here.
        return true;

    }


    /**
     * Pending task of the current press, shared between the down and up branches.
     */
    private ShowDialog _showDialog;

    private class ShowDialog implements Runnable {

        @Override
        public void run() {
            final Intent intent = new Intent(_activity, DebugInfoActivity.class);
            _activity.startActivity(intent);
        }
    }
}
