/*
 * Holds one outgoing hit for a fixed delay through an Android Handler before forwarding it to the
 * wrapped engine. A newer hit replaces the held one, and the older hit is forwarded at once unless
 * both are events sharing category, context and action, in which case it is dropped. Each timer
 * message carries its hit, and the callback forwards it only if it is still the held one. Starting
 * or committing a transaction flushes the held hit first, and rollback discards it. Access to the
 * held hit is synchronized on the engine instance.
 */
package com.pelmeria.android.service.analytics.engine;

import android.os.Handler;
import android.os.Message;

import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.Event;

/**
 * TrackerEngine implementation that delivers tracking hits to another implementation with a delay and filtering feature.
 * This is used to decrease duplicate hits and hits that are meaningless because the target hit is replaced by another
 * hit very quickly.
 */
public class DelayedTrackerEngine implements TrackerEngine {

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the engine must be
     * built on a thread that has one.
     */
    private Handler _handler = new Handler() {
        @Override
        public  void handleMessage(Message message) {
            synchronized (DelayedTrackerEngine.this) {
                // Identity check: a timer whose hit was already replaced, flushed or rolled back
                // does nothing.
                if (_pendingHit != null && _pendingHit == message.obj) {
                    _engine.sendMessage(_pendingHit);
                    _pendingHit = null;
                }
            }
        }
    };
    private static final int WHAT = 1;
    private TrackerEngine _engine;
    private AnalyticsMessage _pendingHit;
    private int _delay;

    public DelayedTrackerEngine(TrackerEngine engine, int delayInMillis) {
        _engine = engine;
        _delay = delayInMillis;
    }

    @Override
    public void commitTransaction() {
        flushPendingHit();
        _engine.commitTransaction();
    }

    @Override
    public boolean hasTransactionSupport() {
        return _engine.hasTransactionSupport();
    }

    /**
     * The timer message is left queued; its callback finds no matching hit and does nothing.
     */
    @Override
    public void rollbackTransaction() {
        synchronized (this) {
            _pendingHit = null;
        }
        _engine.rollbackTransaction();
    }

    @Override
    public void sendMessage(AnalyticsMessage message) {
        // Cancels the earlier hit's timer so it cannot fire after being replaced here.
        _handler.removeMessages(WHAT);
        synchronized (this) {
            if (_pendingHit != null) {
                // Two taps on the same button within the delay, giving equal category, context and
                // action, report only the second.
                if (! shouldCancel(_pendingHit, message)) {
                    _engine.sendMessage(_pendingHit);
                }
            }
            Message m = new Message();
            m.what = WHAT;
            m.obj = message;
            _pendingHit = message;
            // The delay restarts for every new hit.
            _handler.sendMessageDelayed(m, _delay);

        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        _engine.setEnabled(enabled);
    }

    @Override
    public void startTransaction() {
        flushPendingHit();
        _engine.startTransaction();
    }

    private synchronized void flushPendingHit() {
        if (_pendingHit != null) {
            _engine.sendMessage(_pendingHit);
            _pendingHit = null;
        }
    }

    /**
     * Only event pairs are compared, and only by category, context and action; names, ids and
     * quantities are ignored, and app views or transactions never cancel.
     */
    private boolean shouldCancel(AnalyticsMessage pendingHit, AnalyticsMessage message) {
        boolean cancel = false;
        if (pendingHit instanceof Event && message instanceof Event) {
            Event e1 = (Event)pendingHit;
            Event e2 = (Event)message;
            if (e1.getCategory() == e2.getCategory() && e1.getTrackContext() == e2.getTrackContext() && e1.getAction() == e2.getAction()) {
                cancel = true;
            }
        }
        return cancel;
    }

}
