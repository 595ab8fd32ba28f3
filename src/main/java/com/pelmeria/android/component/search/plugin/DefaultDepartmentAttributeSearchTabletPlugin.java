/*
 * Places a search box with a filter button in a tablet list header and owns the
 * AttributeSearchModel behind the list. init inflates the box, hooks up scrolling, pull-down and
 * the filter button, and then builds the model together with an adapter switcher, a list footer
 * plugin and a query listener that ties the box to the model. Each update of the department passed
 * to setDepartment is forwarded to the model, and article indexes and result content are passed
 * straight through. The filter button sends an OpenAttributeSearchEvent with the department and
 * current query to the view controller. init must run before any call that forwards to the model,
 * including setDepartment.
 */
package com.pelmeria.android.component.search.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.pulldown.PullDownUtil;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.attribute.AttributeSearchListViewFooterPlugin;
import com.pelmeria.android.component.search.attribute.AttributeSearchQueryTextListener;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.events.OpenAttributeSearchEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = DepartmentAttributeSearchTabletPlugin.class)
public class DefaultDepartmentAttributeSearchTabletPlugin
    implements DepartmentAttributeSearchTabletPlugin, DepartmentObserver, AttributeSearchResultConfiguration
{
  private Department _department;
  private SearchView _searchView;
  private AttributeSearchModel _attributeSearchModel;
  private DepartmentAttributeSearchAdapterSwitcher _searchAdapterSwitcher;
  private AttributeSearchListViewFooterPlugin _listViewFooterPlugin;

  @Inject
  private Context _context;


  @Override
  public void init(ViewController viewController,
                   ListView listView,
                   TouchEventRelativeLayout pullRefreshLayout,
                   int listType,
                   TrackCategory trackCategory,
                   TrackContext trackContext,
                   EntityListObserver<ResourceModel<?>> entityListObserver)
  {
    // The header container is found inside the pull-refresh layout by id.
    ViewGroup topView = (ViewGroup) pullRefreshLayout.findViewById(R.id.header);
    // Inflating with a non-null root attaches the layout and returns that root, so searchView is
    // the header container, not the SearchView.
    View searchView = LayoutInflater.from(_context).inflate(R.layout.attribute_search_view, topView);
    _searchView = (SearchView) searchView.findViewById(R.id.search);
    // Expands the box instead of leaving it as an icon.
    _searchView.setIconified(false);

    listView.setOnScrollListener(new DepartmentSearchScrollListener(_context));
    // The whole header acts as the pull-down view, and the listener receives the SearchView
    // itself.
    PullDownUtil.connectPullDownView(_context,
                                     pullRefreshLayout,
                                     listView,
                                     searchView,
                                     new DepartmentTextSearchPullDownListener(_searchView));
    setupFilterButton(viewController, searchView);

    // Built last because the query listener needs _searchView to exist.
    _attributeSearchModel = createAttributeSearchModel(listView, listType, trackCategory, trackContext, entityListObserver);
  }


  /**
   * An unavailable department is ignored, and the model keeps what it last received.
   */
  @Override
  public void onDepartmentUnavailable(Ident32 ident32, int errorId, int flags)
  {
  }


  @Override
  public void onDepartmentUpdated(Department department)
  {
    _attributeSearchModel.setDepartment(department);
  }


  @Override
  public void setArticleIndexes(int[] articleIndexes)
  {
    _attributeSearchModel.setArticleIndexes(articleIndexes);
  }


  @Override
  public void setAttributeSearchResultContent(AttributeSearchResultContent attributeSearchResultContent)
  {
    _attributeSearchModel.setAttributeSearchResultContent(attributeSearchResultContent);
  }


  /**
   * Re-setting the same department is a no-op; the old one stops being observed before the switch,
   * and null only detaches.
   */
  @Override
  public void setDepartment(Department department)
  {
    if (_department != department)
    {
      if (_department != null)
      {
        _department.removeObserver(this);
      }
      _department = department;
      if (department != null)
      {
        // Observation starts here and updates reach the model through onDepartmentUpdated, so the
        // model must already exist.
        department.addObserver(this, true);
      }
    }
  }


  @Override
  public void showSoftKeyboard()
  {
    _searchView.setIconified(false);
  }


  @Override
  public View getSearchView()
  {
    return _searchView;
  }


  // internal
  private AttributeSearchModel createAttributeSearchModel(ListView listView,
                                                          int listType,
                                                          TrackCategory trackCategory,
                                                          TrackContext trackContext,
                                                          EntityListObserver<ResourceModel<?>> entityListObserver)
  {
    // The switcher gets no event handler. It takes the list's current adapter as its original, so
    // the catalog adapter must be installed before init.
    AttributeSearchModel attributeSearchModel = new AttributeSearchModel(trackCategory, trackContext);
    _searchAdapterSwitcher = new DepartmentAttributeSearchAdapterSwitcher(_context,
                                                                          null,
                                                                          listType,
                                                                          listView,
                                                                          entityListObserver);
    // Registers the switcher's force-search listener on the new model.
    _searchAdapterSwitcher.setAttributeSearchModel(attributeSearchModel);
    // Kept in a field so the footer plugin stays referenced for the plugin's lifetime.
    _listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(listView, attributeSearchModel);
    AttributeSearchQueryTextListener.connect(_context, _searchView, attributeSearchModel);
    return attributeSearchModel;
  }


  /**
   * The button is looked up inside the inflated header container.
   */
  private void setupFilterButton(final ViewController viewController,
                                 View searchView)
  {
    Button filterButton = (Button) searchView.findViewById(R.id.filter_button);
    filterButton.setOnClickListener((v) ->
                                    {
                                      // The query is read at click time, so the event carries
                                      // whatever is typed at that moment.
                                      OpenAttributeSearchEvent event = new OpenAttributeSearchEvent(_department,
                                                                                                    _searchView
                                                                                                        .getQuery()
                                                                                                        .toString());
                                      viewController.handleEvent(event);
                                    });
  }
}
