package com.pelmeria.android.service.analytics.engine;

import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Delivers tracking hits; the Tracker hands every hit to the engine the component factory makes.
 */
@ProductId
public interface TrackerEngine {

    void commitTransaction();

    boolean hasTransactionSupport();

    void rollbackTransaction();

    /**
     * Receives every hit. The message's type byte tells a page view, an event and a transaction
     * apart.
     */
    void sendMessage(AnalyticsMessage message);

    void setEnabled(boolean enabled);

    void startTransaction();
}
