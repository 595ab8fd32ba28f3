package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * A message stored for the analytics domain: a page view, an event or a transaction. The type byte
 * (getType) selects the subclass when a stored message is read back.
 */
@PolymorphicObject(classes = {AppView.class, Event.class, Transaction.class})
public abstract class AnalyticsMessage implements Polymorphic {

    /**
     * Id of the hit; the engine sets it to the key the message is stored under.
     */
    @SerializableField(position = 0, type = 6)
    private int _id;

    /**
     * Creation time in milliseconds.
     */
    @SerializableField(position = 1, type = 10)
    private long _timestamp;

    /**
     * Private domain (shop) id at send time.
     */
    @SerializableField(position = 2, type = 6)
    private int _shopId;

    /**
     * Marks the first hit after a session timeout.
     */
    @SerializableField(position = 3, type = 0)
    private boolean _startsNewSession;

    // The timestamp is the construction time. There is no setter for it.
    public AnalyticsMessage() {
        _timestamp = System.currentTimeMillis();
    }

    public int getId() {
        return _id;
    }

    // SyncAnalyticsStorage overwrites this with the hit id key when storing, so any id set earlier
    // is lost.
    public void setId(int id) {
        _id = id;
    }

    public long getTimestamp() {
        return _timestamp;
    }

    public int getShopId() {
        return _shopId;
    }

    // Stays 0 unless set before the message is stored.
    public void setShopId(int shopId) {
        _shopId = shopId;
    }

    public boolean startsNewSession() {
        return _startsNewSession;
    }

    public void setStartsNewSession(boolean startsNewSession) {
        _startsNewSession = startsNewSession;
    }
}
