/*
 * Drives the action bar search field for quick search. Each text change is first cut to the
 * strategy's truncate length. Then it is either reported to the delegate as a search or, once the
 * text falls below the search threshold after a search, turned back into the help text.
 * _hasSearched and _lastSearchQuery record the last query sent, so text equal to it is not
 * truncated again and the reset fires only after a search.
 */
package com.pelmeria.wholesale.component.search;

import android.content.Context;
import android.text.InputType;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.ActionBarSearchController;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.wholesale.R;

import java.util.Objects;

public class QuickSearchActionBarSearchController extends ActionBarSearchController {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private QuickSearchStrategy _quickSearchStrategy;

    private final QuickSearchActionBarDelegate _actionBarDelegate;
    private boolean _hasSearched;
    private String _lastSearchQuery;

    public QuickSearchActionBarSearchController(Context context, QuickSearchStrategy quickSearchStrategy, QuickSearchActionBarDelegate actionBarDelegate) {
        super(context, actionBarDelegate);
        _quickSearchStrategy = quickSearchStrategy;
        _actionBarDelegate = actionBarDelegate;
    }

    @Override
    public void onAppear() {
        if(_searchView != null) {
            String term = _searchView.getQuery().toString();
            if(!_quickSearchStrategy.shouldSearchWithText(term) || !_quickSearchStrategy.shouldDismissKeyboardForSearchWithText(term)) {
                _searchView.requestFocus();
                SoftKeyboardUtil.showKeyboard(getContext(), _searchView);
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(LOG_DEBUG) { Log.d("IFXShop","QuickAddSearchController.onQueryTextChanged: "+newText); }

        String adjustedQueryText = adjustQueryText(newText, _quickSearchStrategy.getTruncateLength());
        searchWithQueryText(adjustedQueryText);
        return true;
    }

    @Override
    protected void createSearchView() {
        super.createSearchView();
        _searchView.setQueryHint(getContext().getString(R.string.quick_add_placeholder));
        _searchView.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Below the threshold, the reset runs only if a search was sent before, so typing the first
     * characters does not keep resetting the help text.
     */
    private void searchWithQueryText(String queryText) {
        if(_quickSearchStrategy.shouldSearchWithText(queryText)) {
            applySearchQuery(queryText);
        } else if(_hasSearched) {
            resetSearchQuery();
        }
    }

    private void applySearchQuery(String queryText) {
        _hasSearched = true;
        _lastSearchQuery = queryText;
        _actionBarDelegate.doSearch(queryText);
    }

    /**
     * With a truncate length of 9, typing a tenth digit cuts the text back to its first 9
     * characters and writes them into the field without submitting. Text equal to the last
     * searched query is returned unchanged.
     */
    private String adjustQueryText(String text, int maxLength) {
        if(hasQueryTextChanged(text) && shouldTruncate(text, maxLength)) {
            text = text.substring(0, maxLength);
            _searchView.setQuery(text,false);
        }
        return text;
    }

    private boolean hasQueryTextChanged(String queryText) {
        return !Objects.equals(_lastSearchQuery, queryText);
    }

    private void resetSearchQuery() {
        _hasSearched = false;
        _lastSearchQuery = null;
        _actionBarDelegate.showInitialHelpText();
    }

    /**
     * A truncate length of TRUNCATION_DISABLED turns truncation off whatever the text length.
     */
    private boolean shouldTruncate(String text, int truncateLength) {
        boolean truncationEnabled = truncateLength != QuickSearchStrategy.TRUNCATION_DISABLED;
        boolean willBeforeTruncated = truncationEnabled && text.length() > truncateLength;
        return truncationEnabled && willBeforeTruncated;
    }

    public interface QuickSearchActionBarDelegate extends ActionBarSearchControllerDelegate {
        void showInitialHelpText();
    }
}
