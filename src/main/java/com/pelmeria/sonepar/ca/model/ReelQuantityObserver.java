/*
 * Told when a reel quantity model updates, or given its id and codes when it is unavailable.
 */
package com.pelmeria.sonepar.ca.model;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface ReelQuantityObserver {
    void onReelQuantityUpdated(ReelQuantity mdl);

    void onReelQuantityUnavailable(Ident32 modelId, int responseCode, int errorCode);
}
