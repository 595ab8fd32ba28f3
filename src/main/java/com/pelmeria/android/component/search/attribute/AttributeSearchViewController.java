/*
 * Phone text-search screen. onCreate reads the track context and an optional initial query from
 * the intent and builds a fresh AttributeSearchModel. onCreateView wires that one model to a
 * results list, a footer for omitted results, and a department search header plugin made by the
 * injected component factory. The header plugin gets the back, menu and disappear callbacks before
 * the base class. With an initial query, the text is applied to the model at view creation and the
 * keyboard stays closed; without one, the keyboard opens on appear.
 */
package com.pelmeria.android.component.search.attribute;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchHeaderPlugin;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Text search with filters over the whole catalog, for phones (intent extras "trackContext" and
 * "searchQuery"): the search header of the department lists above the departments and articles
 * found.
 */
public class AttributeSearchViewController extends ViewControllerBase implements SearchViewController {
    /**
     * Filled by injection and used in onCreateView, so it must be set before the view is created.
     */
    @Inject
    private ComponentFactory _factory;
    private AttributeSearchModel _attributeSearchModel;
    /**
     * Null until onCreateView; onAppear, onDisappear and the back and menu overrides use it
     * without a check.
     */
    private DepartmentAttributeSearchHeaderPlugin _searchHeaderPlugin;
    private TrackContext _trackContext;
    private String _initialSearchQuery;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.search);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without the extra, DefaultTrackContext.Search is used.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Search);
        // Null when the extra is absent, which decides in onAppear whether the keyboard opens.
        _initialSearchQuery = IntentUtil.getSerializableExtra(getIntent(), "searchQuery", null);
        // Built before the view so that the adapter, footer and header plugin below all share one
        // model.
        _attributeSearchModel = new AttributeSearchModel(DefaultTrackCategory.Search, _trackContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The layout's root must be a TouchEventRelativeLayout holding a ViewGroup with id
        // content, because of the cast and the lookup below.
        TouchEventRelativeLayout view = (TouchEventRelativeLayout) inflater.inflate(R.layout.department_rootview, null);

        ListView listView = new ListView(getContext());
        AttributeSearchResultsCatalogCellAdapter adapter = new AttributeSearchResultsCatalogCellAdapter(getContext(), this);
        // Keeps the list empty until a filter or search text is active.
        adapter.setHideResultsForEmptySearch(true);
        adapter.setAttributeSearchModel(_attributeSearchModel);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CatalogOnItemClickListener(this, DefaultTrackContext.TextSearchResults));
        // Not kept in a field; the plugin stays reachable as an observer registered on the model.
        new AttributeSearchListViewFooterPlugin(listView, _attributeSearchModel);
        ((ViewGroup) view.findViewById(R.id.content)).addView(listView);

        _searchHeaderPlugin = _factory.create(DepartmentAttributeSearchHeaderPlugin.class);
        // Gives the plugin its list and root view before the other setters run.
        _searchHeaderPlugin.init(listView, view, this, _trackContext, this);
        _searchHeaderPlugin.setSearchBarAlwaysVisible(true);
        _searchHeaderPlugin.setAttributeSearchModel(_attributeSearchModel);

        if (_initialSearchQuery != null) {
            AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation(DefaultTrackCategory.Search, _trackContext,
                    DefaultTrackAction.SearchText, null, false);
            // The text is applied only after every observer is registered, so the adapter, footer
            // and header all receive the resulting updates.
            _attributeSearchModel.getTextAttribute().setSearchText(_initialSearchQuery);
            _attributeSearchModel.didChangeAttribute(_attributeSearchModel.getTextAttribute(), trackingInformation);
        }
        return view;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Search, _trackContext);
        // A screen opened with a query shows it without raising the keyboard.
        if (_initialSearchQuery == null) {
            _searchHeaderPlugin.showKeyboard();
        }
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        // The keyboard is hidden before the plugin and the base class handle the disappearance.
        _searchHeaderPlugin.hideKeyboard();
        _searchHeaderPlugin.onDisappear(transition);
        super.onDisappear(transition);
    }

    @Override
    public boolean onBackPressed() {
        // The plugin decides first; the default back handling runs only if the plugin does not
        // consume the press.
        return _searchHeaderPlugin.onBackPressed() || super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return _searchHeaderPlugin.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _searchHeaderPlugin.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }
}
