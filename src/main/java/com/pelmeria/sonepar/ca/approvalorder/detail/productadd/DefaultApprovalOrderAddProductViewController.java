/*
 * Screen that searches articles by text and adds one to a position list. The factory supplies a
 * SearchStrategy in assemble. onCreate reads an optional starting query, wires a TextSearch engine
 * into the strategy and builds the results adapter, and onCreateView binds that adapter to the
 * list and gives the starting query to the action-bar search controller. Queries arrive in
 * doSearch; their results update the adapter, a footer for omitted hits, and analytics. An
 * ApprovalOrderAddProductEvent from a row appends a position to the list given by setPositionList,
 * saves the list and goes back.
 */
package com.pelmeria.sonepar.ca.approvalorder.detail.productadd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.ActionBarSearchController;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.SearchStrategy;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackContext;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Registered as the product for ApprovalOrderAddProductViewController; assemble must run before
 * onCreate, because createAndSetupSearchEngine uses _searchStrategy.
 */
@Product(productId = ApprovalOrderAddProductViewController.class, path = "commerce/wholesale/ca")
public class DefaultApprovalOrderAddProductViewController extends ViewControllerBase implements ApprovalOrderAddProductViewController, ActionBarSearchController.ActionBarSearchControllerDelegate, SearchViewController, ComponentAssembly
{
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	protected ActionBarSearchController _actionBarSearchController;
	protected ListView _listView;
	protected CatalogSearchResultsAdapter _adapter;
	protected TextView _footerView;

	private SearchStrategy _searchStrategy;
	private String _initialSearchQuery;
	protected PositionList _positionList;

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_searchStrategy = factory.create(SearchStrategy.class);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// The "searchQuery" extra is optional; when it is absent the value stays null and the
		// search field starts empty.
		_initialSearchQuery = IntentUtil.getSerializableExtra(getIntent(), "searchQuery", null);

		createAndSetupSearchEngine();

		// The adapter is built here because onCreateView attaches it to the list, so onCreate must
		// come first.
		_adapter = new CatalogSearchResultsAdapter(getApp(), getActivity(), this, 1024, trackCategory(), trackContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater)
	{
		ViewGroup root = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.department_listview, null);
		_listView = (ListView) root.findViewById(R.id.list);
		_listView.setOnScrollListener(new HideKeyboardOnScrollListener(getContext()));
		_listView.setAdapter(_adapter);

		_actionBarSearchController = new ActionBarSearchController(getContext(), this);

		// Only a starting query taken from the intent is put into the action bar.
		if (_initialSearchQuery != null)
		{
			_actionBarSearchController.setQuery(_initialSearchQuery);
		}

		return root;
	}

	@Override
	public void onAppear()
	{
		super.onAppear();

		_actionBarSearchController.onAppear();

		getApp().getTracker().trackAppView(trackCategory(), trackContext());
	}

	@Override
	public void onDisappear()
	{
		// Shutdown mirrors onAppear: the search controller goes first, then the base.
		_actionBarSearchController.onDisappear();
		super.onDisappear();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		_actionBarSearchController.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public void setPositionList(PositionList list)
	{
		_positionList = list;
	}

	@Override
	public boolean handleEvent(Event event)
	{
		// The new position's quantity is the article's quantity step, e.g. a step of 10 adds 10
		// units. setPositionList must have been called before any add event, or _positionList is
		// null here.
		if (event instanceof ApprovalOrderAddProductEvent)
		{
			Article article = ((ApprovalOrderAddProductEvent) event).getArticle();

			StandardArticlePosition position = new DefaultPositionFactory()
					.createArticlePosition(article, article.getQuantityStep());

			// The list is saved right after adding, before going back to the previous screen.
			_positionList.addPosition(position);
			_positionList.save();

			getNavigationController().back();
			return true;
		}

		// Any other event type goes to the base handler.
		return super.handleEvent(event);
	}

	@Override
	public void doSearch(String query)
	{
		// The callback keeps the query that started this search, so tracking reports the query
		// that matches the result.
		_searchStrategy.search(query, result -> processSearchResults(query, result));
	}

	@Override
	public void cancelSearch()
	{
		_searchStrategy.stopSearch();
	}

	/**
	 * A null result skips tracking, removes any footer and passes null to the adapter.
	 */
	private void processSearchResults(String query, SearchResult result)
	{
		if (result != null)
		{
			trackSearchResults(query, result.getTotalResultCount());
		}
		if (result != null && result.getOmittedResultCount() > 0)
		{
			Context context = getContext();
			// The footer is created once and reused; e.g. 20 omitted hits sets its text to the
			// additional_results string with 20.
			if (_footerView == null)
			{
				_footerView = new TextView(context);
				// 10 dp of padding on every side, converted to pixels for this display.
				int padding = DisplayUtil.dipToPixel(context, 10.0F);
				_footerView.setPadding(padding, padding, padding, padding);
				_listView.addFooterView(_footerView);
			}
			_footerView.setText(context.getString(com.pelmeria.ifxshop.R.string.additional_results, result.getOmittedResultCount()));
		}
		else if (_footerView != null)
		{
			// Clearing the field makes the next omitted-result search build a fresh footer.
			_listView.removeFooterView(_footerView);
			_footerView = null;
		}

		_adapter.setSearchResult(result);
	}

	private void trackSearchResults(String query, int resultCount)
	{
		getApp().getTracker().trackSearchEvent(trackCategory(), trackContext(), DefaultTrackAction.SearchText, query, resultCount, false);
	}

	private void createAndSetupSearchEngine()
	{
		TextSearch textSearch = new TextSearch(getContext());
		textSearch.setAttributeSearchResultContent(AttributeSearchResultContent.ARTICLE);

		_searchStrategy.setSearchEngine(textSearch);
	}

	/**
	 * The same fixed category and context are used for the adapter, the screen view and search
	 * tracking.
	 */
	private TrackCategory trackCategory()
	{
		return DefaultTrackCategory.Search;
	}

	private TrackContext trackContext()
	{
		return SOCATrackContext.ApprovalOrder;
	}

}
