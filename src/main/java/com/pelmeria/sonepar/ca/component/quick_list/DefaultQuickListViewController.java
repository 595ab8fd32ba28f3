/*
 * Shows the quick list of user article labels as a vertical list, with a search action and a
 * long-press delete menu. assemble builds the list UI, the QuickListManager and a TextSearch, so
 * it must run before onCreateView. onCreateView then registers as an observer with an immediate
 * callback. Each manager update stores the labels, limits the text search to their article ids,
 * and either redraws everything or reruns the active query. Typing filters the list through
 * TextSearch results, while collapsing the search or clearing the query restores the full list.
 * The observer is removed in onDestroy.
 */
package com.pelmeria.sonepar.ca.component.quick_list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.cellgroup.cell.articles.ArticleIdItemModel;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.technical.ItemLongClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.ListUI;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.model.UserArticleLabel;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackAction;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackCategory;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackContext;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Product(
        productId = QuickListViewController.class,
        path = "commerce/wholesale/ca")
public class DefaultQuickListViewController extends ViewControllerBase
        implements QuickListViewController, ComponentAssembly, QuickListObserver,
        SearchView.OnQueryTextListener {

    /**
     * Menu item id of the search action added in onPrepareOptionsMenu.
     */
    private static final int MENU_SEARCH = 100;

    @Inject
    private Context _context;

    private ListUI _listUI;
    private QuickListManager _manager;
    /**
     * Starts empty so updateView can iterate safely before the first manager callback replaces it.
     */
    private List<UserArticleLabel> _userArticleLabels = Collections.emptyList();

    private TrackContext _trackContext;
    private SearchView _searchView;

    private TextSearch _textSearch;
    /**
     * Last non-empty query, or null when no filter is active; manager updates read it to choose
     * between a full redraw and a rerun of the search.
     */
    private String _searchQuery;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Uses the _manager created in assemble; notifyNow true fills _userArticleLabels and the
        // list before the view is returned.
        _manager.addObserver(this, true);
        // Falls back to the QuickList context when the intent has no track context extra.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, SOCATrackContext.QuickList);
        setTitle(R.string.quick_list_title);
        return _listUI.getRoot();
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _listUI = componentFactory.create(VerticalListUI.class);
        _listUI.setEventHandler(this);
        _listUI.enableLongClick(true);
        _listUI.setEmptyListText(R.string.quick_list_is_empty);
        // Has an effect only if the list root is a RecyclerView.
        setupHideKeyboardOnScroll(_listUI.getRoot());

        _manager = componentFactory.create(QuickListManager.class);

        _textSearch = new TextSearch(_context);
        _textSearch.setAttributeSearchResultContent(AttributeSearchResultContent.ARTICLE);
    }

    @Override
    public void onQuickListManagerUpdated(List<UserArticleLabel> userArticleLabels) {
        _userArticleLabels = userArticleLabels;
        updateTextSearchWithKeysIn(userArticleLabels);

        // While a search is active, the new labels are filtered again with the same query rather
        // than shown in full.
        if(_searchQuery == null) updateView();
        else searchWithToken(_searchQuery);
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof ItemLongClickEvent) {
            ItemModel itemModel = ((ItemLongClickEvent) event).getModel();
            if (itemModel instanceof UserArticleLabelArticleItemModel) {
                showContextMenu(((UserArticleLabelArticleItemModel) itemModel).userArticleLabel);
            }

            // Long clicks are consumed even when the item is not a label row, so they never reach
            // the base handler.
            return true;
        }

        return super.handleEvent(event);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        trackAppView();
    }

    @Override
    public void onDisappear() {
        // Hides the soft keyboard opened by the search field before the screen goes away.
        SoftKeyboardUtil.hideKeyboard(_context, _searchView);
        super.onDisappear();
    }

    @Override
    public void onDestroy() {
        // Unregisters so the manager stops calling back into this destroyed controller.
        _manager.removeObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final Context context = getContext();
        // The stored reference is used to clear focus on scroll and to hide the keyboard in
        // onDisappear.
        _searchView = new SearchView(context);
        _searchView.setOnQueryTextListener(this);
        Drawable ic_search = ContextCompat.getDrawable(context, R.drawable.ic_btn_search);
        MenuItem itemSearch = menu.add(0, MENU_SEARCH, 0, R.string.search).setIcon(ic_search);
        itemSearch.setActionView(_searchView);
        itemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        itemSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search drops the query and restores the full list.
                clearSearch();
                return true;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false to leave submit handling to the SearchView; filtering already happens on
        // each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String token) {
        // Example: typing "ab" filters by "ab", and deleting back to an empty field calls
        // clearSearch so every label shows again.
        if (!TextUtils.isEmpty(token)) searchWithToken(token);
        else clearSearch();
        return false;
    }

    protected void trackAppView() {
        getApp().getTracker().trackAppView(SOCATrackCategory.QuickList, _trackContext);
    }

    /**
     * Clears the search focus when the list scrolls, which hides the keyboard
     */
    private void setupHideKeyboardOnScroll(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE && _searchView != null) {
                        _searchView.clearFocus();
                    }
                }
            });
        }
    }

    private void updateTextSearchWithKeysIn(List<UserArticleLabel> userArticleLabels) {
        // Collects the 32-bit article id of every label, so the text search only matches articles
        // on this list.
        int[] ids = new int[userArticleLabels.size()];
        for (int i = 0; i < userArticleLabels.size();i++){
            ids[i] = userArticleLabels.get(i).getArticleId().getId32();
        }

        // An empty label list is passed as null rather than as an empty array.
        _textSearch.setArticleIds((ids.length == 0) ? null: ids);
    }

    private void searchWithToken(String token){
        // Stored before searching so later manager updates rerun the same query.
        _searchQuery = token;
        // Results arrive through the callback, and the list is redrawn only when it fires.
        _textSearch.search(token, result -> {
            int[] ids = result.getIds(2);
            // Converts the returned ints to Ident32 so displayUserArticleLabel can compare them
            // with label article ids.
            List<Ident32> ident32s = new ArrayList<>();
            for(int i : ids){
                ident32s.add(Ident32.createWithId32(i));
            }
            updateView(ident32s);
        });
    }

    private void clearSearch(){
        _searchQuery = null;
        updateView();
    }

    private void updateView(){
        updateView(null); // Pass null to display everything
    }

    /** Use null as searchResults to display everything */
    private void updateView(List<Ident32> searchResults){
        // Builds one row per label that passes the filter, in the manager's order; each row
        // carries an OpenArticleEvent tagged with the QuickList track context.
        List<ItemModel> models = new ArrayList<>();
        for (UserArticleLabel userArticleLabel: _userArticleLabels) {
            if (!displayUserArticleLabel(userArticleLabel, searchResults)) continue;
            UserArticleLabelArticleItemModel model = new UserArticleLabelArticleItemModel(userArticleLabel,
                    SOCATrackCategory.QuickList,
                    SOCATrackContext.QuickList);
            OpenArticleEvent openArticleEvent = new OpenArticleEvent(userArticleLabel.getArticleId());
            openArticleEvent.setTrackContext(SOCATrackContext.QuickList);
            model.addEvent(openArticleEvent);
            models.add(model);
        }
        // Replaces the whole list content on every call.
        _listUI.setModels(models);
    }

    private boolean displayUserArticleLabel(UserArticleLabel userArticleLabel, List<Ident32> searchResults){
        // Matching relies on Ident32 equality in contains; for example, results holding ids 5 and
        // 9 show only labels whose article id is 5 or 9.
        return (searchResults == null || searchResults.contains(userArticleLabel.getArticleId()));
    }

    private void showContextMenu(UserArticleLabel userArticleLabel) {
        ContextMenu contextMenu = new ContextMenu(_context);

        contextMenu.add(com.pelmeria.ifxshop.R.string.delete)
                .setOnMenuItemClickListener(item -> {
                    // The article id is read before deletion so tracking still has it afterwards.
                    Ident32 articleId = userArticleLabel.getArticleId();
                    // The list is not refreshed here; the refresh arrives later through
                    // onQuickListManagerUpdated.
                    _manager.deleteUserArticleLabel(userArticleLabel);
                    trackDelete(articleId);
                });
        contextMenu.createDialog().show();
    }

    private void trackDelete(Ident32 ident32) {
        TrackActionEvent trackActionEvent = new TrackActionEvent(
                SOCATrackCategory.QuickList,
                SOCATrackContext.QuickList,
                SOCATrackAction.PersonalCodeRemove
        );
        trackActionEvent.setArticleId(ident32);
        // handleEvent passes this non-long-click event on to the base handler.
        handleEvent(trackActionEvent);
    }


    /**
     * Row model that keeps its label, so a long click can find which label to offer for deletion.
     */
    private static class UserArticleLabelArticleItemModel extends ArticleIdItemModel {

        final UserArticleLabel userArticleLabel;

        UserArticleLabelArticleItemModel(UserArticleLabel userArticleLabel,
                                         TrackCategory trackCategory,
                                         TrackContext trackContext) {
            super(userArticleLabel.getArticleId(), trackCategory, trackContext);
            this.userArticleLabel = userArticleLabel;
        }
    }
}
