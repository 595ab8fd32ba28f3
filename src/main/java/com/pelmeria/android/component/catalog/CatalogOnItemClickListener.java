/*
 * Turns a tap on a catalog list row into an open event for a standard article, an unlocked config
 * article or a department, and passes it to the event handler with a track context attached. The
 * context is the listener's own one when set, otherwise the cell factory's of a
 * CatalogCellAdapter. Each dispatched event locks the listener, so taps within the next 250 ms are
 * ignored until a delayed Handler post clears the flag.
 */
package com.pelmeria.android.component.catalog;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.pelmeria.android.common.lists.ListViewUtil;
import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;

public class CatalogOnItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Milliseconds the lock lasts after an event is dispatched; used as the postDelayed delay.
     */
    private static final int LOCK_TIME_CLICK_LISTENER = 250;
    private TrackContext _trackContext;
    private EventHandler _eventHandler;
    private boolean _onClickLocked;

    public CatalogOnItemClickListener(EventHandler eventHandler) {
        // The one-argument form always starts with the Assortment context, so the adapter's
        // context is consulted only after setTrackContext(null).
        this(eventHandler, DefaultTrackContext.Assortment);
    }

    public CatalogOnItemClickListener(EventHandler eventHandler,
                                      TrackContext fallbackTrackContext) {
        _trackContext = fallbackTrackContext;
        _eventHandler = eventHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // While locked the tap is dropped entirely, not queued for later.
        if (_onClickLocked) {
            return;
        }

        ListAdapter adapter = ListViewUtil.getAdapter(adapterView);

        // Get TrackContext
        TrackContext trackContext = null;
        // The field wins over the adapter; when it is null and the adapter is not a
        // CatalogCellAdapter, the event is sent with a null context.
        if (_trackContext != null) {
            trackContext = _trackContext;
        } else if (adapter instanceof CatalogCellAdapter) {
            CatalogCellAdapter catalogCellAdapter = (CatalogCellAdapter) adapter;
            trackContext = catalogCellAdapter.getCellFactory().getTrackContext();
        }

        Object item = adapterView.getItemAtPosition(position);
        if (item instanceof StandardArticle) {
            handleEvent(new OpenArticleEvent((StandardArticle) item), trackContext);
        } else if (item instanceof ConfigArticle) {
            ConfigArticle configArticle = (ConfigArticle) item;
            if (!configArticle.isLocked()) {
                handleEvent(new OpenConfigArticleEvent(configArticle), trackContext);
            } else {
                Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): config article is locked");
            }
        }
        else if (item instanceof Department) {
            handleEvent(new OpenDepartmentEvent((Department) item), trackContext);
        } else {
            // Other items, including a null from getItemAtPosition, only log and also leave the
            // listener unlocked.
            Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): Unsupported model: " + item);
        }
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    private void handleEvent(TrackableEvent event, TrackContext trackContext) {
        // The lock is taken before dispatching, so it is already set while the handler processes
        // the event.
        lockClickLister();
        event.setTrackContext(trackContext);
        _eventHandler.handleEvent(event);
    }

    private void lockClickLister() {
        _onClickLocked = true;
        //noinspection Convert2Lambda
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                _onClickLocked = false;
            }
        }, LOCK_TIME_CLICK_LISTENER);
    }
}
