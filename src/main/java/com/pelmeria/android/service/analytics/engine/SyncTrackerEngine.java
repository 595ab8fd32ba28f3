/*
 * Writes hits to SyncAnalyticsStorage under increasing integer ids. Initialization is lazy: on the
 * first call after CoreService reports an analytics domain, the id counter resumes after the
 * highest stored id and meta data is written. Until then, and while disabled, every call is a
 * silent no-op. A message is marked as starting a new session when more than ten minutes have
 * passed since the previous one. One transaction at a time queues messages in memory until commit
 * stores them or rollback discards them.
 */
package com.pelmeria.android.service.analytics.engine;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.TrackMetaData;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * This tracker engine stores all hits synchronously in the analytics storage once the analytics domain is available.
 * Hits arriving before that are dropped.
 */
@Product(path="commerce", productId = TrackerEngine.class)
public class SyncTrackerEngine implements TrackerEngine {

    /**
     * Compared against differences of message timestamps, which are therefore taken as
     * milliseconds.
     */
    private static final int SESSION_TIMEOUT = 10 * 60 * 1000; // 10 Minutes
    /**
     * Meta data always goes under this single key, so each initialization overwrites it.
     */
    private static final int METADATA_KEY = 0;
    private App _app;
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
    private boolean _initialized;
    private boolean _enabled = true;
    private SyncAnalyticsStorage _storage;
    /**
     * Id for the next stored message, advanced by store().
     */
    private int _hitId;
    /**
     * Starts at 0, so with empty storage the first hit always begins a new session.
     */
    private long _lastTimestamp;
    private LinkedList<AnalyticsMessage> _queue;
    private boolean _isTransaction;

    public SyncTrackerEngine() {
        _app = App.getInstance();
        _storage = new SyncAnalyticsStorage(CoreService.getResourceManager());
        _queue = new LinkedList<>();
    }

    @Override
    public void commitTransaction() {
        // When uninitialized the call returns silently even if a transaction is open; the
        // exception applies only once initialized.
        if (isInitialized()) {
            if (!_isTransaction) {
                throw new IllegalStateException("Not in a transaction");
            }
            for (AnalyticsMessage message : _queue) {
                store(message);
            }
            // The flag and queue are reset only after every message is stored; if a store throws,
            // both remain as they were.
            _isTransaction = false;
            _queue.clear();
        }
    }

    @Override
    public boolean hasTransactionSupport() {
        return true;
    }

    @Override
    public void rollbackTransaction() {
        if (isInitialized()) {
            if (!_isTransaction) {
                throw new IllegalStateException("Not in a transaction");
            }
            _isTransaction = false;
            _queue.clear();
        }
    }

    @Override
    public void sendMessage(AnalyticsMessage message) {
        if (isInitialized()) {
            // With a previous timestamp of 1,000,000 and a new one of 1,700,000, the gap of
            // 700,000 exceeds 600,000 and a new session starts.
            if (message.getTimestamp() - _lastTimestamp > SESSION_TIMEOUT) {
                message.setStartsNewSession(true);
            }
            // Updated even for queued messages, so session breaks follow send order, not commit
            // time.
            _lastTimestamp = message.getTimestamp();
            if (_isTransaction) {
                _queue.add(message);
            } else {
                store(message);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling makes isInitialized false, so sends are dropped and transaction calls do
        // nothing; an open queue stays as it is.
        _enabled = enabled;
    }

    @Override
    public void startTransaction() {
        if (isInitialized()) {
            if (_isTransaction) {
                throw new IllegalStateException("Only one transaction supported");
            }
            _isTransaction = true;
        }
    }

    /**
     * Stored ids 3, 7 and 5 give a next id of 8; empty storage gives 1.
     */
    protected void initHitId() {
        ArrayList<AnalyticsMessage> list = _storage.loadAllAnalyticsMessagesSynchronously();
        _hitId = 0;
        for (AnalyticsMessage message : list) {
            if (message.getId() > _hitId) {
                _hitId = message.getId();
                // The timestamp comes from the message with the highest id, not the one with the
                // latest timestamp.
                _lastTimestamp = message.getTimestamp();
            }
        }
        _hitId++;
    }

    protected void setupMetaData() {
        TrackMetaData metaData = new TrackMetaData(App.getInstance().getDevice().getApplicationVersion());
        Log.i("IFXShop", "storing meta data: " + metaData);
        _storage.storeAnalyticsMetaData(METADATA_KEY, metaData);
    }

    protected void store(AnalyticsMessage message) {
        Log.i("IFXShop", "SyncTrackerEngine.store(): " + message);
        _storage.storeAnalyticsMessage(_hitId++, message);
    }

    /**
     * The enabled check comes first, so a disabled engine never initializes; initialization is
     * retried on every call until the domain exists.
     */
    private boolean isInitialized() {
        if (!_enabled) {
            return false;
        }
        if (!_initialized && CoreService.hasAnalyticsDomain()) {
            initHitId();
            setupMetaData();
            _initialized = true;
        }
        return _initialized;
    }
}
