package com.pelmeria.android.component.search;

import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.App;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

/** Controller for SearchViews in ActionBars, which supports automatic theming if the SearchView has been created programmatically. */
public class ActionBarSearchController implements SearchView.OnQueryTextListener {
    protected static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /** Delegate interface which must be set if a SearchView command is to be executed. */
    public interface ActionBarSearchControllerDelegate {
        /** Called when new text input was entered. */
        void doSearch(String query);
        /** Called when a search is to be cancelled, e.g. if a search view was hidden/minimized. */
        void cancelSearch();
    }
    private final ActionBarSearchControllerDelegate _delegate;

    protected final Context _context;
    protected SearchView _searchView;

    /**
     * createSearchView runs here, so the SearchView exists from construction on; every setter
     * below dereferences it without a null check.
     */
    public ActionBarSearchController(Context context, ActionBarSearchControllerDelegate delegate) {
        _context = context;
        _delegate = delegate;
        createSearchView();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (LOG_DEBUG)
            Log.d("IFXShop", "ActionBarSearchController.onQueryTextChange: " + newText);

        // Every keystroke triggers a search; the delegate must tolerate rapid repeated calls with
        // partial text.
        _delegate.doSearch(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting is treated exactly like a text change, so pressing enter reruns the same
        // search rather than doing anything extra.
        return onQueryTextChange(query);
    }

    public Context getContext() {
        return _context;
    }

    /**
     * Called when the search field is to be displayed.
     */
    public void onAppear() {
        // The keyboard is only raised on an empty field, so returning to a view with an existing
        // query does not pop up the keyboard.
        if (_searchView != null && _searchView.getQuery().length() == 0) {
            _searchView.requestFocus();
            SoftKeyboardUtil.showKeyboard(getContext(), _searchView);
        }
    }

    /**
     * Called when the search field is to be hidden.
     */
    public void onDisappear() {
        hideKeyboardAndClearFocus();
    }

    /**
     * Hiding also cancels any running search through the delegate, so callers cannot hide the
     * keyboard without stopping the search.
     */
    public void hideKeyboardAndClearFocus() {
        SoftKeyboardUtil.hideKeyboard(getContext(), _searchView);
        _delegate.cancelSearch();
        _searchView.clearFocus();
    }

    /**
     * A new menu item is added on every call; the same SearchView instance becomes its action view
     * each time.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.add(R.string.search)
            .setIcon(R.drawable.abc_ic_search_api_material);
        searchItem.setActionView(_searchView);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    public void setInputType(int inputType) {
        _searchView.setInputType(inputType);
    }

    public void setQuery(String query) {
        // Passing true submits the query, which goes through onQueryTextSubmit and starts a search
        // immediately.
        _searchView.setQuery(query, true);
    }

    public void setQueryHint(String queryHint) {
        _searchView.setQueryHint(queryHint);
    }

    public String getQuery() {
        CharSequence sequence = _searchView.getQuery();
        return sequence == null ? null : sequence.toString();
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        _searchView.setOnQueryTextFocusChangeListener(onFocusChangeListener);
    }

    protected void createSearchView() {
        // Despite its name this holds the theme resource id of actionBarTheme, used as the theme
        // for the wrapper below.
        int actionTextColor = ThemeUtil.resolveAttributeResourceId(getContext(), R.attr.actionBarTheme);
        // the constructor of SearchView is not theme aware, so we explicitly set our theme to make it look better
        Context themedContext = new ContextThemeWrapper(getContext(), actionTextColor);
        _searchView = new SearchView(themedContext);

        _searchView.setQueryHint(getContext().getString(R.string.search_hint));
        // Keeping the view expanded means it never collapses to an icon, so the field is visible
        // as soon as the menu item is.
        _searchView.setIconifiedByDefault(false);
        // The dimension is truncated to an int pixel value, e.g. 320.7 px becomes 320.
        int maxWidth = (int) getContext().getResources().getDimension(R.dimen.floatingWindowWidth);
        _searchView.setMaxWidth(maxWidth);
        _searchView.setOnQueryTextListener(this);
    }

}
