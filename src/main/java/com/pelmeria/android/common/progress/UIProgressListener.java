/*
 * Passes progress callbacks, made from any thread, on to a wrapped listener by posting Handler
 * messages to the thread this object was created on. Creating it on the UI thread therefore makes
 * the callbacks run there. Messages posted from one thread are delivered in the order they were
 * sent. setProgressJob is the exception: it runs directly, on the calling thread.
 */
package com.pelmeria.android.common.progress;

import android.os.Handler;
import android.os.Message;

public class UIProgressListener implements ProgressListener {

    /**
     * These codes go in Message.what, and handleMessage switches on them.
     */
    private final static int MESSAGE_PROGRESS_STARTED = 0;
    private final static int MESSAGE_PROGRESS = 1;
    private final static int MESSAGE_PROGRESS_COMPLETED = 2;
    private final static int MESSAGE_PROGRESS_FAILED = 3;

    /**
     * A Handler built with no arguments uses the Looper of the creating thread. Creating one on a
     * thread without a Looper throws a RuntimeException.
     */
    private Handler _handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_PROGRESS_STARTED:
                _listener.onProgressStarted();
                break;
            case MESSAGE_PROGRESS:
                // onProgress boxes the value as a Float, and it is unboxed here.
                _listener.onProgress((Float) msg.obj);
                break;
            case MESSAGE_PROGRESS_COMPLETED:
                _listener.onProgressCompleted();
                break;
            case MESSAGE_PROGRESS_FAILED:
                _listener.onProgressFailed((Exception) msg.obj);
                break;
            // Unknown codes are ignored.
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };      
    
    private ProgressListener _listener;
    
    public UIProgressListener(ProgressListener listener) {
        _listener = listener;
    }

    @Override
    public void onProgress(float value) {
        Message msg = new Message();
        msg.what = MESSAGE_PROGRESS;
        // Message.obj holds an Object, so the float has to be boxed.
        msg.obj = new Float(value);
        _handler.sendMessage(msg);
    }

    @Override
    public void onProgressCompleted() {
        Message msg = new Message();
        msg.what = MESSAGE_PROGRESS_COMPLETED;
        _handler.sendMessage(msg);
    }
    
    @Override
    public void onProgressFailed(Exception ex) {
        Message msg = new Message();
        msg.what = MESSAGE_PROGRESS_FAILED;
        msg.obj = ex;
        _handler.sendMessage(msg);
    }

    @Override
    public void onProgressStarted() {
        Message msg = new Message();
        msg.what = MESSAGE_PROGRESS_STARTED;
        _handler.sendMessage(msg);
    }

    @Override
    public void setProgressJob(ProgressJob job) {
        _listener.setProgressJob(job);
    }
}
