/*
 * Handles taps on rows of a position list. In edit mode a tap toggles the selection of that
 * position's id. Otherwise a standard article position opens the article details, and a configured
 * article position opens its configuration, both through events sent to the navigation controller.
 * After a non-edit tap on either type, further such taps are ignored for 250 ms so a quick double
 * tap cannot send two events. The navigation controller and the track context can be replaced
 * after construction.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticlePositionEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class PositionClickListener implements AdapterView.OnItemClickListener
{
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Lock duration in milliseconds, passed to Handler.postDelayed.
     */
    private static final int LOCK_TIME_CLICK_LISTENER = 250;

    protected App _app;
    protected Context _context;
    protected NavigationController _navController;
    protected TrackContext _trackContext;
    /**
     * Set by lockClickLister and cleared by the delayed callback; edit-mode toggling ignores it.
     */
    private boolean _onClickLocked;

    public PositionClickListener(App app, Context context, NavigationController navigationController, TrackContext trackContext)
    {
        _app = app;
        _context = context;
        _navController = navigationController;
        _trackContext = trackContext;
    }

    /****************************************/
    /********** OnItemClickListener *********/
    /****************************************/

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (LOG_DEBUG)
        {
            Log.d("IFXShop", "PositionClickListener.onItemClick(): position=" + position);
        }
        PositionListView listView = (PositionListView) parent;
        // Taps on an empty list do nothing.
        if (listView.isEmpty()) return;
        boolean editMode = listView.isEditMode();
        Position item = listView.getPosition(position);
        PositionListSelectionModel selectionModel = listView.getSelectionModel();
        if (item != null)
        {
            if (editMode)
            {
                // Selection toggling neither checks nor sets the click lock.
                selectionModel.toggleSelection(item.getId());
            }
            else if (item instanceof StandardArticlePosition)
            {
                if (!_onClickLocked)
                {
                    handleArticlePositionClick((StandardArticlePosition) item, editMode, selectionModel);
                    // The lock is set even when the handler only showed a toast or did nothing.
                    lockClickLister();
                }
            }
            else if (item instanceof ConfigArticlePosition)
            {
                if (!_onClickLocked)
                {
                    handleConfigArticlePositionClick((ConfigArticlePosition) item, editMode, selectionModel);
                    lockClickLister();
                }
            }
            else
            {
                if (LOG_DEBUG)
                {
                    Log.w("IFXShop", "PositionClickListener.onItemClick(): unsupported position type " + item.getClass().getName());
                }
            }
        }
    }

    public void setNavigationController(NavigationController navigationController)
    {
        _navController = navigationController;
    }

    public void setTrackContext(TrackContext trackContext)
    {
        _trackContext = trackContext;
    }

    protected void handleArticlePositionClick(StandardArticlePosition position, boolean editMode, PositionListSelectionModel selectionModel)
    {
        Article article = position.getArticle();
        // This parses as (article != null && !article.hasError()) || editMode. onItemClick always
        // passes false here, so a null or erroneous article shows the toast and returns.
        boolean articleIsAvailable = article != null && !article.hasError() || editMode;
        if (!articleIsAvailable)
        {
            Toast.makeText(_context, R.string.article_no_longer_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // user can only view article details if article is not locked
        if (article != null && !article.isLocked() && position.getValidity() == PositionValidity.VALID)
        {
            OpenArticleEvent event = new OpenArticleEvent(article);
            event.setTrackContext(_trackContext);
            _navController.handleEvent(event);
        }
    }

    protected void handleConfigArticlePositionClick(ConfigArticlePosition position, boolean editMode, PositionListSelectionModel selectionModel)
    {
        Article article = position.getArticle();
        // Unlike standard positions, there is no error check and no toast; an unusable configured
        // article is ignored without any message.
        if (article != null && !article.isLocked() && position.getValidity() == PositionValidity.VALID)
        {
            EditConfigArticlePositionEvent event = new EditConfigArticlePositionEvent(position);
            event.setTrackContext(_trackContext);
            _navController.handleEvent(event);
        }
    }

    protected void lockClickLister()
    {
        _onClickLocked = true;
        // new Handler() binds to the current thread's looper, the UI thread that delivers clicks,
        // so the flag is reset on that thread after 250 ms.
        new Handler().postDelayed(() -> _onClickLocked = false, LOCK_TIME_CLICK_LISTENER);
    }
}
