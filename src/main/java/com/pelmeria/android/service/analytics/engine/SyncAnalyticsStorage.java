package com.pelmeria.android.service.analytics.engine;

import android.util.Log;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.TrackMetaData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores analytics hits and the meta data synchronously in the analytics domain's resources
 * (ANALYTICS_MESSAGE keyed by hit id, ANALYTICS_METADATA keyed by the meta data key), from where
 * the sync sends them to the server.
 */
class SyncAnalyticsStorage {

    private final ResourceManager _rm;

    SyncAnalyticsStorage(ResourceManager rm) {
        _rm = rm;
    }

    /**
     * Returns every stored hit; a failing load is logged and gives an empty list.
     */
    ArrayList<AnalyticsMessage> loadAllAnalyticsMessagesSynchronously() {
        ArrayList<AnalyticsMessage> result = new ArrayList<>();
        try {
            // A null map means nothing was loaded, and the list stays empty.
            HashMap<Ident, Object> all = _rm.loadAllInstancesSynchronously(ResourceId.ANALYTICS_MESSAGE, null);
            if (all != null) {
                for (Object o : all.values()) {
                    // Anything stored under ANALYTICS_MESSAGE must be an AnalyticsMessage. Any
                    // other object throws ClassCastException, which this catch does not handle.
                    result.add((AnalyticsMessage) o);
                }
            }
        } catch (CoreException e) {
            // A failed load adds nothing, so the caller gets an empty list, the same as when no
            // hits are stored.
            Log.e("IFXShop", "loading analytics messages failed", e);
        }
        return result;
    }

    void storeAnalyticsMessage(int hitId, AnalyticsMessage message) {
        // The id is set before storing so the stored message carries the key it is stored under.
        message.setId(hitId);
        try {
            _rm.storeInstanceSynchronously(ResourceId.ANALYTICS_MESSAGE, new Ident32(hitId), message);
        } catch (CoreException e) {
            // The failure is only logged. The caller cannot tell that the hit was not stored.
            Log.e("IFXShop", "storing analytics message " + hitId + " failed", e);
        }
    }

    void storeAnalyticsMetaData(int key, TrackMetaData metaData) {
        try {
            _rm.storeInstanceSynchronously(ResourceId.ANALYTICS_METADATA, new Ident32(key), metaData);
        } catch (CoreException e) {
            // As with messages, a failure is only logged and the caller is not told.
            Log.e("IFXShop", "storing analytics meta data failed", e);
        }
    }
}
