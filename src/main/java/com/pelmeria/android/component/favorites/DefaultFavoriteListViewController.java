/*
 * Shows the user's favorite articles as a list. onCreateView inflates the layout, builds a catalog
 * cell factory and adapter, attaches click and long-click listeners, and then registers this
 * controller as an observer of the user's favorite list. Each onFavoriteListUpdated call replaces
 * the adapter's data with the list's current article ids. The adapter exists only once
 * onCreateView has run, so the observer is registered last.
 */
package com.pelmeria.android.component.favorites;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.ArticleLongClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Arrays;

@Product(path = "commerce", productId = FavoriteListViewController.class)
public class DefaultFavoriteListViewController extends ViewControllerBase implements FavoriteListObserver, FavoriteListViewController
{
	/**
	 * Copied from the app-wide flag; it gates the debug log in onFavoriteListUpdated.
	 */
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	/**
	 * Created in onCreateView and then written by onFavoriteListUpdated; it stays null until the
	 * view has been created.
	 */
	private CatalogCellAdapter _adapter;

	@Override
   public String getTitle()
   {
      return getContext().getString(R.string.favorites);
   }

    @Override public boolean handleEvent(Event event) {
        return super.handleEvent(event);
    }

	@Override
   public void onAppear()
   {
		// Reports the screen view before the base class handles the appearance.
		getApp().getTracker().trackAppView(DefaultTrackCategory.Favorites, DefaultTrackContext.Favorites);
		
		super.onAppear();
   }
   
    @Override
    public View onCreateView(final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.favorite_list_view, null);

        final ListView listView = (ListView) view.findViewById(R.id.list);

        // The factory gets the activity and this controller, a list type, and the Favorites
        // tracking category and context, so cells report under Favorites.
        final CatalogCellFactory catalogCellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
        catalogCellFactory.init(getActivity(), this);
        catalogCellFactory.setListType(8);
        catalogCellFactory.setTrackInfo(DefaultTrackCategory.Favorites, DefaultTrackContext.Favorites);

        _adapter = new CatalogCellAdapter(getContext());
        _adapter.setCellFactory(catalogCellFactory);
        listView.setAdapter(_adapter);
        // Item clicks are handled by the catalog listener, with the Favorites tracking context.
        listView.setOnItemClickListener(new CatalogOnItemClickListener(this, DefaultTrackContext.Favorites));

        final ArticleLongClickListener longClickListener = Factory.instance.create(ArticleLongClickListener.class, getContext());
        longClickListener.init(getContext());
        listView.setOnItemLongClickListener(longClickListener);
        
        // Registered only after _adapter is assigned, because every update callback writes into
        // the adapter.
        getApp().getUser_2().getFavoriteList().addObserver(this, true);
        
        return view;
    }
  
	@Override
	public void onFavoriteListUpdated(FavoriteList favoriteList)
	{
		if (LOG_DEBUG)
			Log.d("IFXShop", "onFavoriteListUpdated: " + Arrays.toString(favoriteList.getArticleIds()));
		
		// The first argument is always an empty array. Only the favorite article ids fill the
		// list, and they replace any previous data.
		_adapter.setData(new Ident32[0], favoriteList.getArticleIds());
	}

	/**
	 * Lets subclasses reach the adapter. It returns null before onCreateView.
	 */
	protected CatalogCellAdapter getAdapter()
	{
		return _adapter;
	}
}
