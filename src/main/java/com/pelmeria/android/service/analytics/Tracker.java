/*
 * Builds analytics hits (app views, events and transactions) from UI calls, stamps each with the
 * current shop id and hands it to a TrackerEngine. Search and attribute-search events can be held
 * in a single pending slot instead of being sent. Every other tracking call, and any deferred
 * search that does not match the held one, flushes that slot first, so a held event always reaches
 * the engine before the next hit. Transaction control is passed straight to the engine, and
 * transaction prices are scaled by a configured divisor.
 */
package com.pelmeria.android.service.analytics;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.component.scanner.Barcode;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.engine.TrackerEngine;
import com.pelmeria.android.service.analytics.model.AppView;
import com.pelmeria.android.service.analytics.model.Event;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.analytics.model.Transaction;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Interface to track user interaction with the application. Passes hits to the tracker engine.
 */
public class Tracker {

    /**
     * At most one deferred search or attribute event; a matching deferred event replaces it
     * without sending it, so only the last of a burst is reported.
     */
    private Event _pendingEvent;
    private TrackerEngine _engine;
    /**
     * Read once from integer config and kept as float so price division is not integer division.
     */
    private float _priceDivisor;

    public Tracker(App app, Context context, TrackerEngine engine) {
        _engine = engine;
        _priceDivisor = app.getConfigInt(R.integer.priceDivisor);
    }

    /**
     * Goes through sendEvent, so the shop id is re-stamped at flush time, then the slot is cleared
     * so the same event is never sent twice.
     */
    public void commitPendingEvent() {
        if (_pendingEvent != null) {
            sendEvent(_pendingEvent);
            _pendingEvent = null;
        }
    }

    public void commitTransaction() {
        _engine.commitTransaction();
    }

    public boolean hasTransactionSupport() {
        return _engine.hasTransactionSupport();
    }

    public void rollbackTransaction() {
        _engine.rollbackTransaction();
    }

    /**
     * Unlike the tracking calls, the transaction methods do not flush the pending event; a held
     * event reaches the engine with whichever later call flushes it.
     */
    public void startTransaction() {
        _engine.startTransaction();
    }

    /**
     * Each app-view variant flushes the pending event first, keeping engine order equal to call
     * order.
     */
    public void trackAppView(TrackCategory category, TrackContext trackContext) {
        commitPendingEvent();
        AppView view = new AppView(category, trackContext);
        sendAppView(view);
    }

    public void trackAppView(TrackCategory category, TrackContext trackContext, String name) {
        commitPendingEvent();
        AppView view = new AppView(category, trackContext);
        view.setName(name);
        sendAppView(view);
    }

    public void trackAppViewForArticle(TrackCategory category, TrackContext trackContext, Ident32 articleId) {
        commitPendingEvent();
        AppView view = new AppView(category, trackContext);
        view.setArticleId(articleId);
        sendAppView(view);
    }

    public void trackAppViewForNews(TrackCategory category, TrackContext trackContext, Ident32 newsId) {
        commitPendingEvent();
        AppView view = new AppView(category, trackContext);
        view.setNewsId(newsId);
        sendAppView(view);
    }

    public void trackAppViewForArticle(TrackCategory category, TrackContext trackContext, Ident32 articleId, String pageId) {
        commitPendingEvent();
        AppView view = new AppView(category, trackContext);
        view.setArticleId(articleId);
        view.setPageId(pageId);
        sendAppView(view);
    }

    public void trackAppViewForDepartment(TrackCategory category, TrackContext trackContext, Ident32 departmentId) {
        commitPendingEvent();
        AppView view = new AppView(category, trackContext);
        view.setDepartmentId(departmentId);
        sendAppView(view);
    }

    public void trackArticleDetailView(TrackContext trackContext, Ident32 articleId) {
        commitPendingEvent();
        AppView view = new AppView(DefaultTrackCategory.ArticleDetail, trackContext);
        view.setArticleId(articleId);
        sendAppView(view);
    }

    /**
     * The held event is kept only when context, category and attribute id all match;
     * Objects.equals lets two null attribute ids count as equal.
     */
    public void trackAttributeSearchEvent(TrackCategory category, TrackContext trackContext, TrackAction trackAction, Short attributeId, int quantity, boolean sendImmediately) {
        if (_pendingEvent != null
                && (_pendingEvent.getTrackContext() != trackContext || (_pendingEvent.getCategory() != category || !Objects.equals(_pendingEvent.getAttributeId(), attributeId)))) {
            commitPendingEvent();
        }
        Event event = new Event(category, trackContext, trackAction);
        event.setAttributeId(attributeId);
        // Set here so a held event carries an id, and overwritten by sendEvent when it is actually
        // sent.
        event.setShopId(getShopId());
        event.setQuantity(quantity);
        if (sendImmediately) {
            sendEvent(event);
        } else {
            _pendingEvent = event;
        }
    }

    public void trackDepartmentView(TrackContext trackContext, Ident32 departmentId) {
        commitPendingEvent();
        AppView view = new AppView(DefaultTrackCategory.Department, trackContext);
        view.setDepartmentId(departmentId);
        sendAppView(view);
    }

    public void trackEvent(TrackCategory category, TrackContext trackContext, TrackAction trackAction) {
        commitPendingEvent();
        Event event = new Event(category, trackContext, trackAction);
        sendEvent(event);
    }

    public void trackEvent(TrackCategory category, TrackContext trackContext, TrackAction trackAction, LoginErrorCode error) {
        commitPendingEvent();
        Event event = new Event(category, trackContext, trackAction);
        // The error is reported as the enum ordinal, so reordering LoginErrorCode constants
        // changes the numbers sent.
        event.setError(error.ordinal());
        sendEvent(event);
    }

    public void trackEvent(TrackCategory category, TrackContext trackContext, TrackAction trackAction, String name) {
        commitPendingEvent();
        Event event = new Event(category, trackContext, trackAction);
        event.setName(name);
        sendEvent(event);
    }

    public void trackArticleActionEvent(TrackCategory category, TrackContext trackContext, TrackAction trackAction, Ident32 articleId) {
        commitPendingEvent();
        Event event = new Event(category, trackContext, trackAction);
        event.setArticleId(articleId);
        sendEvent(event);
    }

    public void trackNewsActionEvent(TrackCategory category, TrackContext trackContext, TrackAction trackAction, Ident32 newsId) {
        commitPendingEvent();
        Event event = new Event(category, trackContext, trackAction);
        event.setNewsId(newsId);
        sendEvent(event);
    }

    public void trackEvent(TrackCategory category, TrackContext trackContext, TrackAction trackAction, Ident32 articleId, Integer quantity) {
        commitPendingEvent();
        Event event = new Event(category, trackContext, trackAction);
        event.setArticleId(articleId);
        event.setQuantity(quantity);
        sendEvent(event);
    }

    public void trackDeepLinkEvent(TrackContext trackContext, TrackAction trackAction, Ident32 articleId, Integer quantity, String source) {
        commitPendingEvent();
        Event event = new Event(DefaultTrackCategory.DeepLink, trackContext, trackAction);
        event.setArticleId(articleId);
        event.setQuantity(quantity);
        event.setSource(source);
        sendEvent(event);
    }

    public void trackListEvent(TrackCategory category, TrackContext trackContext, TrackAction trackAction, List<Position> positions) {
        commitPendingEvent();
        Event event = new Event(category, trackContext, trackAction);
        setArticleIds(event, positions);
        sendEvent(event);
    }

    /**
     * The delegate flushes again, which does nothing because the slot is already empty.
     */
    public void trackPositionEvent(TrackCategory category, TrackContext trackContext, TrackAction trackAction, Ident32 articleId, Integer quantity) {
        commitPendingEvent();
        trackEvent(category, trackContext, trackAction, articleId, quantity);
    }

    public void trackScanEvent(Barcode code) {
        commitPendingEvent();
        Event event = new Event(DefaultTrackCategory.SoftwareScanner, DefaultTrackContext.SoftwareScanner, DefaultTrackAction.Scan);
        // The scanned barcode value is reported as the event name under fixed scanner category,
        // context and action.
        event.setName(code.getValue());
        sendEvent(event);
    }

    /**
     * Track search events
     */
    public void trackSearchEvent(TrackCategory category, TrackContext trackContext, TrackAction trackAction, String searchToken, int quantity, boolean sendImmediately) {
        Log.d("IFXShop", "trackSearchEvent(): category=" + category + ", context=" + trackContext + ", action=" + trackAction + ", query=" + searchToken);
        // Only context and category are compared, not action or token: deferred searches for "ca"
        // then "cat" in one context leave just "cat" to be sent.
        if (_pendingEvent != null && (_pendingEvent.getTrackContext() != trackContext || _pendingEvent.getCategory() != category)) {
            commitPendingEvent();
        }
        Event event = new Event(category, trackContext, trackAction);
        event.setSearchToken(searchToken);
        event.setQuantity(quantity);
        event.setShopId(getShopId());
        if (sendImmediately) {
            sendEvent(event);
        } else {
            _pendingEvent = event;
        }
    }

    /**
     * Track ordering events
     */
    public void trackTransaction(Ident32 transactionId, double totalPrice, Double shippingPrice, Double taxRate) {
        commitPendingEvent();
        // With a divisor of 100, a total of 2500 is sent as 25.0; shipping and tax rate are
        // divided the same way but stay null when absent.
        Transaction transaction = new Transaction(transactionId, totalPrice / _priceDivisor, divide(shippingPrice, _priceDivisor), divide(taxRate, _priceDivisor));
        transaction.setShopId(getShopId());
        _engine.sendMessage(transaction);
    }

    private Double divide(Double value, double divisor) {
        return value != null ? value / divisor : null;
    }

    private void sendAppView(AppView view) {
        view.setShopId(getShopId());
        _engine.sendMessage(view);
    }

    private void sendEvent(Event event) {
        event.setShopId(getShopId());
        _engine.sendMessage(event);
    }

    /**
     * Only StandardArticlePosition entries contribute ids, in list order; if none are present the
     * event's article ids are left unset.
     */
    private void setArticleIds(Event event, List<Position> positions) {
        ArrayList<StandardArticlePosition> standardPositions = new ArrayList<>();
        for (Position position : positions) {
            if (position instanceof StandardArticlePosition) {
                standardPositions.add((StandardArticlePosition) position);
            }
        }
        if (standardPositions.size() > 0) {
            Ident32[] ids = new Ident32[standardPositions.size()];
            for (int i = 0; i < standardPositions.size(); i++) {
                ids[i] = standardPositions.get(i).getArticleId();
            }
            event.setArticleIds(ids);
        }
    }

    /**
     * Read on every hit, so a change of private domain applies to all later hits.
     */
    private int getShopId() {
        return CoreService.getPrivateDomainId();
    }
}
