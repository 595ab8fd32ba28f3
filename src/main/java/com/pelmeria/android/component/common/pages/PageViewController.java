/*
 * Screen controller for a single Page. onCreate reads the page, article id and tracking context
 * from the intent extras. onCreateView wraps them in a PageView with this controller as event
 * handler, and onDestroy releases that view's web view. setPage can replace the page later,
 * updating the title and, once the view exists, the displayed content.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IntentUtil;

public class PageViewController extends ViewControllerBase {
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_ARTICLE_ID = "articleId";
    public static final String EXTRA_TRACK_CONTEXT = "trackContext";

    public static final boolean LOG_DEBUG = App.LOG_DEBUG;

    protected Integer _articleId;
    protected Page _page;
    protected PageView _pageView;
    protected TrackContext _trackContext;

    @Override
    public boolean handleEvent(Event event) {
        boolean result;
        // Tracking actions are consumed here and never reach the base controller.
        if (event instanceof TrackActionEvent) {
            result = true;
        } else {
            result = super.handleEvent(event);
        }
        return result;
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void onCreate() {
        initPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        Context context = getContext();
        NavigationController navigationController = getNavigationController();
        // _page may still be null if the intent had no extras; PageView then stays empty.
        _pageView = new PageView(context, navigationController, this, _page, _trackContext);
        return _pageView;
    }

    @Override
    public void onDestroy() {
        if (_pageView != null) {
            _pageView.destroy();
        }
        super.onDestroy();
    }

    public Integer getArticleId() {
        return _articleId;
    }

    public Page getPage() {
        return _page;
    }

    public void setPage(Page page) {
        _page = page;
        // The page must be non-null; an empty or null title keeps the current title.
        String title = page.getTitle();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Before onCreateView the page is only stored, and the view picks it up when it is
        // created.
        if (_pageView != null) {
            _pageView.setPage(_page);
        }
    }

    protected void initPage() {
        Bundle extras = getIntent().getExtras();
        // Without extras, all three fields stay null.
        if (extras != null) {
            _page = (Page) extras.getSerializable(EXTRA_PAGE);
            _articleId = (Integer) extras.getSerializable(EXTRA_ARTICLE_ID);
            // Assortment is passed as the fallback for when no tracking context was supplied.
            _trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, DefaultTrackContext.Assortment);
        }
    }
}
