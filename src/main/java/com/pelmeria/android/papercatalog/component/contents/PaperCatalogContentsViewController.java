/*
 * Shows a catalog's table of contents and its bookmarks as two pages of a ViewPager, with a bottom
 * toolbar that opens search and switches between the two pages. onCreateView builds its adapters
 * and bookmark helper from the Book fetched in onCreate, so onCreate has to run first. The
 * toolbar's bookmark button, created in onCreateBottomBar, is the view that setShowingBookmarks
 * restyles. A tap on a row in either list reads the page index from the row's tag and sends a
 * navigation event. A long press on a bookmark row opens a rename/delete menu. While it exists the
 * controller observes the loaded catalog through a deleted handler, and it sends tab bar events
 * when it appears and when it is destroyed.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.common.ViewPagerAdapter;
import com.pelmeria.android.common.contextmenu.AdapterViewContextMenuInfo;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.papercatalog.component.PaperCatalogDeletedHandler;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkAdapter;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkHelper;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchViewController;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;

public class PaperCatalogContentsViewController extends ViewControllerBase implements ContextMenuHandler, AdapterView.OnItemClickListener {

    private View _contentsView;
    private ViewPager _viewPager;
    private ListView _contentsList;
    private ListView _bookmarkList;
    /**
     * True while the bookmark page is current. Both the toolbar button and the page-change
     * listener set it, so a swipe and a tap leave it in the same state.
     */
    private boolean _showingBookmarks;
    private TextView _emptyLabel;
    private PaperCatalogContentsAdapter _contentsAdapter;
    private BookmarkAdapter _bookmarkAdapter;
    private PaperCatalog.Observable _paperCatalog;
    private View _bookmarkView;
    private View _toolbar;
    private ImageView _bookmarkButton;
    private BookmarkHelper _bookmarkHelper;
    private PaperCatalogDeletedHandler _paperCatalogDeletedHandler;

    private Book _book;

    /**
     * Item ids given to menu.add in onCreateContextMenu and matched again in
     * onContextMenuItemClicked.
     */
    private static final int MENU_DELETE = 4;
    private static final int MENU_RENAME = 3;

    @Override
    public void onAppear() {
        super.onAppear();
        // Reports whichever page is visible: index 0 counts as the contents and any other index as
        // the bookmarks.
        trackAppView(_viewPager.getCurrentItem());
        ToolbarUI bar = getNavigationBar();
        if(bar != null) {
            bar.setTitle(_book.getCatalogName());
        }
        // Sends false on appearing; onDestroy sends true, so the two calls bracket this
        // controller's time on screen.
        handleEvent(new TabBarEvent(false));
    }

    @Override
    public boolean onContextMenuItemClicked(MenuItem item) {
        // The position indexes the bookmark adapter, because the context menu is registered only
        // on the bookmark list.
        AdapterViewContextMenuInfo info = (AdapterViewContextMenuInfo) item.getMenuInfo();
        Bookmark bookmark = _bookmarkAdapter.getItem(info.position);
        boolean handled = true;
        switch(item.getItemId()) {
            case MENU_DELETE:
                // Removes the bookmark by its page index, not by its row position.
                _book.removeBookmark(bookmark.getPageIndex());
                break;
            case MENU_RENAME:
                _bookmarkHelper.showRenameBookmarkDialog(bookmark);
                break;
            default:
                // Unknown item ids report the click as not handled.
                handled = false;
        }
        return handled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PaperCatalogManager app = PaperCatalogManager.getInstance();
        _book = app.getBook();
        _paperCatalog = PaperCatalog.load(app.getCurrentPaperCatalogId());
        _paperCatalogDeletedHandler = new PaperCatalogDeletedHandler(getNavigationController());
        // The deleted handler is registered here and removed again in onDestroy.
        _paperCatalog.addObserver(_paperCatalogDeletedHandler, true);
        _bookmarkHelper = new BookmarkHelper(getContext(), _book);
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
        _toolbar = inflater.inflate(R.layout.paper_catalog_content_toolbar, null);
        View search = _toolbar.findViewById(R.id.search_button);
        // Search opens as a new controller pushed onto the same navigation controller.
        search.setOnClickListener((View v) -> {
            Intent searchVC = new Intent(getContext(), PaperCatalogSearchViewController.class);
            getNavigationController().addViewController(searchVC);
        });

        _bookmarkButton = (ImageView)_toolbar.findViewById(R.id.bookmark);
        _bookmarkButton.setOnClickListener((View v) -> {
            // Flips the flag first, then moves the pager to the matching child. The resulting
            // onPageSelected sets the same value again, so the icon stays consistent.
            setShowingBookmarks(!_showingBookmarks);
            View view = _showingBookmarks ? _bookmarkView : _contentsList;
            int index = _viewPager.indexOfChild(view);
            _viewPager.setCurrentItem(index);
        });
        return _toolbar;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        // Uses the same position-to-bookmark mapping as onContextMenuItemClicked, so the header
        // names the row that was pressed.
        AdapterViewContextMenuInfo info = (AdapterViewContextMenuInfo) menu.getMenuInfo();
        Bookmark bookmark = _bookmarkAdapter.getItem(info.position);
        String title = bookmark.getName();
        menu.setHeaderTitle(title);
        menu.add(R.string.rename, MENU_RENAME);
        menu.add(R.string.delete, MENU_DELETE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        Context context = getContext();
        _contentsView = LayoutInflater.from(context).inflate(R.layout.paper_catalog_contents, null);
        _viewPager = (ViewPager)_contentsView.findViewById(R.id.pager);

        View contentsView = inflater.inflate(R.layout.paper_catalog_content_list, null);
        _contentsList = (ListView)contentsView.findViewById(R.id.list);
        _contentsAdapter = new PaperCatalogContentsAdapter(context, _book);
        _contentsList.setAdapter(_contentsAdapter);
        // Both lists share this listener. onItemClick takes the page from the row's tag, so it
        // never needs to know which list fired.
        _contentsList.setOnItemClickListener(this);

        _bookmarkView = inflater.inflate(R.layout.paper_catalog_bookmark_list, null);
        _bookmarkList = (ListView)_bookmarkView.findViewById(R.id.list);
        _bookmarkAdapter = new BookmarkAdapter(getContext(), _book);
        _bookmarkList.setAdapter(_bookmarkAdapter);
        _bookmarkList.setOnItemClickListener(this);
        ContextMenu.register(_bookmarkList, this);

        ArrayList<View> viewList = new ArrayList<>();
        // The contents list becomes page 0 and the bookmark view page 1, which matches the index-0
        // test in trackAppView.
        viewList.add(_contentsList);
        viewList.add(_bookmarkView);
        _viewPager.setAdapter(new ViewPagerAdapter(viewList));
        _viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe updates the button icon and the analytics view in the same way a button
                // tap does.
                setShowingBookmarks(position == _viewPager.indexOfChild(_bookmarkView));
                trackAppView(position);
            }

        });

        _emptyLabel = (TextView)_bookmarkView.findViewById(R.id.empty_text);
        // The empty label replaces the bookmark list whenever the bookmark adapter has no rows.
        _bookmarkList.setEmptyView(_emptyLabel);

        return _contentsView;
    }

    @Override
    public void onDestroy() {
        handleEvent(new TabBarEvent(true));
        // Undoes the observer added in onCreate before the base class tears down.
        _paperCatalog.removeObserver(_paperCatalogDeletedHandler);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Each row adapter must store the row's page index as an Integer tag; the value is unboxed
        // when it is passed on.
        Integer pageIndex = (Integer)view.getTag();
        showPdfPage(pageIndex);
    }

    protected void setShowingBookmarks(boolean value) {
        _showingBookmarks = value;
        int icon = -1;
        // Reads the on or off drawable from the PaperCatalogBookmark style, then recycles the
        // TypedArray once the drawable has been taken out.
        TypedArray a = getContext().obtainStyledAttributes(R.style.PaperCatalogBookmark, R.styleable.PaperCatalogBookmark);
        if(_showingBookmarks == true)
            icon = R.styleable.PaperCatalogBookmark_bookmark_on;
        else
            icon = R.styleable.PaperCatalogBookmark_bookmark_off;
        Drawable image = a.getDrawable(icon);
        a.recycle();
        _bookmarkButton.setImageDrawable(image);
    }

    protected void showPdfPage(int pageIndex) {
        // Navigation itself is left to whichever handler receives this event.
        handleEvent(new NavigateToPaperCatalogPageEvent(pageIndex));
    }

    private void trackAppView(int index) {
        // For example, index 0 tracks the contents view and index 1 tracks the bookmarks view.
        DefaultTrackCategory category =  (index == 0) ?
                DefaultTrackCategory.PaperCatalogContents : DefaultTrackCategory.PaperCatalogBookmarks;
        getApp().
                getTracker().
                trackAppView(category, DefaultTrackContext.Catalog);
    }
}
