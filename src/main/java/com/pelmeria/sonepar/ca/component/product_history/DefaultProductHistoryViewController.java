/*
 * Shows the user's previously ordered articles as a position list, which the user can narrow with
 * a text search from the action bar. onCreateView sets up the list view, the cell factory and the
 * empty-list placeholder, then loads the ordered-articles list and observes it. Each onListUpdated
 * pushes the positions into the view and limits the text search to their article ids. Typing a
 * query runs that search and installs a filter that keeps only matching positions. An empty query
 * or a collapsed search item removes the filter, and onDestroy detaches the observer again.
 */
package com.pelmeria.sonepar.ca.component.product_history;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.positionlists.PositionListPositionAdapter;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.emptylist.EmptyListUI;
import com.pelmeria.android.util.list.EmptyListViewOnAttachStateChangeListener;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackCategory;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackContext;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@Product(path = "commerce/wholesale/ca", productId = ProductHistoryViewController.class)
public class DefaultProductHistoryViewController
        extends ViewControllerBase
        implements ProductHistoryViewController, ListObserver, SearchView.OnQueryTextListener {

    /**
     * Keeps only article positions whose article id appears among the ids of a search result;
     * every other kind of position is filtered out.
     */
    private static class SearchResultFilter implements Filter<Position>
    {
        private final Set<Ident> _articleIds;

        public SearchResultFilter(SearchResult result)
        {
            int[] ids = result.getIds(2);
            Set<Ident> articleIds = new HashSet<>();
            for (int id : ids)
            {
                // Each raw id is wrapped as an Ident so it can be looked up against a position's
                // article id; duplicate ids collapse into one set entry.
                articleIds.add(Ident32.createWithId32(id));
            }

            _articleIds = articleIds;
        }

        public boolean matches(Position position)
        {
            if (position instanceof ArticlePosition)
            {
                Ident articleId = ((ArticlePosition) position).getArticleId();
                return _articleIds.contains(articleId);
            }
            return false;
        }
    }

    /**
     * Item id for the search entry that onPrepareOptionsMenu adds.
     */
    private static final int MENU_SEARCH = 100;
    @Inject
    private ComponentFactory _factory;
    /**
     * Read from the intent in onCreateView and null until then.
     */
    private TrackContext _trackContext;
    /**
     * Kept so that onDestroy detaches this observer from the same list that loadList registered it
     * on.
     */
    private ShoppingList _productHistory;
    private TextSearch _textSearch;
    private PositionListView _positionListView;

    protected TrackContext getTrackContext()
    {
        return _trackContext;
    }

    protected TrackCategory getTrackCategory()
    {
        return SOCATrackCategory.ProductHistory;
    }

    protected void trackAppView()
    {
        getApp().getTracker().trackAppView(getTrackCategory(), getTrackContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        // Takes the EXTRA_TRACK_CONTEXT extra from the launching intent and falls back to the
        // ProductHistory context when it is absent.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, SOCATrackContext.ProductHistory);

        setTitle(R.string.product_history_title);

        // The search is limited to articles, and onListUpdated later supplies the article ids it
        // may match.
        _textSearch = new TextSearch(getContext());
        _textSearch.setAttributeSearchResultContent(AttributeSearchResultContent.ARTICLE);

        NavigationController navigationController = getNavigationController();
        View root = inflater.inflate(com.pelmeria.ifxshop.R.layout.position_list_view, null);

        _positionListView = (PositionListView) root.findViewById(com.pelmeria.ifxshop.R.id.list);

        CatalogCellFactory cellfactory = _factory.create(CatalogCellFactory.class);
        cellfactory.init(getActivity(), this);
        cellfactory.setListType(256);
        // The cells and the list view below report under the same track category and context.
        cellfactory.setTrackInfo(getTrackCategory(), SOCATrackContext.ProductHistory);

        _positionListView.setCellFactory(cellfactory);
        _positionListView.setTrackInfo(getTrackCategory(), SOCATrackContext.ProductHistory);
        _positionListView.setNavigationController(navigationController);

        // Show an empty list image with a message instead of the empty list info
        EmptyListUI emptyListUI = Factory.instance.create(EmptyListUI.class, getContext());
        emptyListUI.setText(R.string.product_history_list_is_empty);
        // The placeholder is wired to the list through its attach and detach events.
        _positionListView.addOnAttachStateChangeListener(new EmptyListViewOnAttachStateChangeListener(emptyListUI.getRoot()));

        // Loading comes last so that the list view is fully configured before the observer can
        // deliver its first update.
        loadList();

        return root;
    }

    public void onAppear()
    {
        super.onAppear();
        // Tracks a screen view every time the controller appears, not only on creation.
        trackAppView();
    }

    public void onDestroy()
    {
        // Null if onCreateView never ran, so there is nothing to detach.
        if (_productHistory != null)
        {
            _productHistory.removeObserver(this);
        }

        super.onDestroy();
    }

    @Override
    public void onListUpdated(PositionList positionList)
    {
        _positionListView.setPositionList(positionList);

        // Collects the 32-bit article ids of standard article positions only; other position types
        // are still shown but cannot be found by the search.
        List<Integer> articleIds = new ArrayList<>();
        for (Position position : positionList.getPositions())
        {
            if (position instanceof StandardArticlePosition)
            {
                Ident32 detailsArticleId = ((StandardArticlePosition) position).getArticleId();
                articleIds.add(detailsArticleId.getId32());
            }
        }

        if (articleIds.isEmpty())
        {
            // With no articles, the search receives null rather than an empty array.
            _textSearch.setArticleIds(null);
        }
        else
        {
            _textSearch.setArticleIds(convertIntegers(articleIds));
        }
    }

    @Override
    public void onListUnavailable(byte[] listId, int state, int error)
    {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        final Context actionBarContext = getContext();

        SearchView searchView = new SearchView(actionBarContext);

        searchView.setOnQueryTextListener(this);

        Drawable searchIcon = ContextCompat.getDrawable(actionBarContext, R.drawable.ic_btn_search);
        MenuItem menuItem = menu.add(0, MENU_SEARCH, 0, R.string.search).setIcon(searchIcon);
        menuItem.setActionView(searchView);
        // The SearchView sits in the bar when there is room and collapses into this menu item.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                // don't restrict expansion
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                // Collapsing the search restores the unfiltered list, even if text was left in the
                // box.
                clearFilter();
                return true;
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        if (!TextUtils.isEmpty(newText))
        {
            // The search finishes through a callback that replaces the adapter's filter with one
            // built from the result, and each text change starts a new search.
            _textSearch.search(newText, result -> setFilter(new SearchResultFilter(result)));

        }
        else
        {
            // Emptying the box shows the full history again.
            clearFilter();
        }
        return false;
    }

    private void clearFilter()
    {
        setFilter(null);
    }

    private void loadList() {
        // The ordered-articles model comes from the app's resource model manager and must be a
        // ShoppingList for this cast to succeed.
        _productHistory = (ShoppingList) App.getInstance().getResourceModelManager().getModel(SOCAResourceId.ORDERED_ARTICLES, Ident32.createWithId32(0));
        _productHistory.addObserver(this, true);
    }

    private void setFilter(Filter<Position> filter)
    {
        ListAdapter adapter = _positionListView.getAdapter();

        // With any other adapter type the filter is silently not applied; clearFilter passes null
        // through this path.
        if (adapter instanceof PositionListPositionAdapter)
        {
            ((PositionListPositionAdapter) adapter).setFilter(filter);
        }
    }

    /**
     * Unboxes the ids in list order into a new array, so [12, 7] becomes int[] {12, 7}.
     */
    private int[] convertIntegers(List<Integer> integers)
    {
        int[] ret = new int[integers.size()];
        Iterator<Integer> iterator = integers.iterator();
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = iterator.next();
        }
        return ret;
    }
}
