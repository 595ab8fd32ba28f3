/*
 * Wires a phone-layout attribute search header to a list, its pull-down gesture, the options menu
 * and the back key. assemble creates the header view, and init must follow before other calls,
 * because it builds the event handler and pull-down listener that later methods use. The menu
 * offers Done while the header is editing or showing its attribute list, and Filter while it is
 * compact or expanded; back and Done both return the header to its expanded state. Filtering is
 * started by creating a WaitForAttributeSearchExecutor for the current model, triggering the
 * model's initial search and then setting a started flag. After that, a model swap restarts
 * filtering.
 */
package com.pelmeria.android.component.search.plugin;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.pulldown.PullDownUtil;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;
import com.pelmeria.android.component.search.attribute.event.StartFilterEvent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.util.WaitForAttributeSearchExecutor;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = DepartmentAttributeSearchHeaderPlugin.class)
public class DefaultDepartmentAttributeSearchHeaderPlugin implements DepartmentAttributeSearchHeaderPlugin,
    ComponentAssembly
{
  /**
   * Local item ids, used both to add menu items and to dispatch them in onOptionsItemSelected.
   */
  private static final int MENU_FILTER = 101;
  private static final int MENU_DONE = 102;

  private DepartmentAttributeSearchHeaderView _headerView;
  private DepartmentAttributeSearchPhonePullDownListener _pullDownListener;
  private DepartmentAttributeSearchHeaderPluginEventHandler _eventHandler;
  private AttributeSearchModel _attributeSearchModel;
  private WaitForAttributeSearchExecutor _waitForAttributeSearchExecutor;
  /**
   * Never reset once true. From then on, Filter reopens the attribute list and a new model
   * restarts filtering.
   */
  private boolean _isFilteringStarted = false;

  @Inject
  private Context _context;


  @Override
  public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext)
  {
    _headerView = componentFactory.create(DepartmentAttributeSearchHeaderView.class);
  }


  /**
   * The handler is built before header init because the header receives it. The pull-down listener
   * wraps the already-initialised header.
   */
  @Override
  public void init(ListView listView, TouchEventRelativeLayout pullRefreshLayout, EventHandler eventHandler, TrackContext trackContext, ViewController viewController)
  {
    _eventHandler = new DepartmentAttributeSearchHeaderPluginEventHandler(eventHandler, trackContext);
    _headerView.init(_eventHandler, pullRefreshLayout, viewController);
    _pullDownListener = new DepartmentAttributeSearchPhonePullDownListener(_headerView);
    _eventHandler.setHeaderView(_headerView);
    // setOnScrollListener keeps a single listener, so this replaces any scroll listener already on
    // the list.
    listView.setOnScrollListener(new HideKeyboardOnScrollListener(_context));
    PullDownUtil.connectPullDownListener(_context, pullRefreshLayout, listView, _pullDownListener);
  }


  @Override
  public void setSearchBarAlwaysVisible(boolean searchBarAlwaysVisible)
  {
    _headerView.setAlwaysShowSearchBar(searchBarAlwaysVisible);
  }


  /**
   * Only compacts the header when the controller is being removed, not for other transitions.
   */
  @Override
  public void onDisappear(ViewControllerTransition transition)
  {
    if (ViewControllerTransition.REMOVING == transition)
    {
      _headerView.compact();
    }
  }


  @Override
  public void hideKeyboard()
  {
    SearchView searchView = (SearchView)_headerView.getSearchView();
    searchView.clearFocus();
  }


  /**
   * Back unwinds in two steps: editing goes back to the attribute list, then the list goes back to
   * expanded. Returning false lets the caller handle back normally.
   */
  @Override
  public boolean onBackPressed()
  {
    if (_headerView.isEditing())
    {
      _headerView.showAttributeList();
      return true;
    }
    else if (_headerView.isAttributeListShown())
    {
      closeListOrEditMode();
      return true;
    }
    return false;
  }


  /**
   * Returns true for both of its own ids even when Done has nothing to close; any other id returns
   * false.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem)
  {
    switch (menuItem.getItemId())
    {
      case MENU_FILTER:
      {
        if (_isFilteringStarted)
        {
          _headerView.showAttributeList();
        }
        else
        {
          startFilteringInternal();
        }
        return true;
      }
      case MENU_DONE:
      {
        if (_headerView.isEditing() || _headerView.isAttributeListShown())
        {
          closeListOrEditMode();
        }
        return true;
      }
    }
    return false;
  }


  /**
   * Adds at most one item; returning true keeps the menu shown.
   */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    if (_headerView.isEditing() || _headerView.isAttributeListShown())
    {
      menu.add(0, MENU_DONE, 0, R.string.Done).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }
    else if (_headerView.isCompact() || _headerView.isExpanded())
    {
      menu.add(0, MENU_FILTER, 0, R.string.filter)
          .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }
    return true;
  }


  /**
   * Only a different model detaches the old executor and, if filtering had started, restarts it on
   * the new model. The header and pull-down listener are updated on every call, so init must have
   * run.
   */
  @Override
  public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel)
  {
    if (_attributeSearchModel != attributeSearchModel)
    {
      if (_attributeSearchModel != null)
      {
        _attributeSearchModel.removeObserver(_waitForAttributeSearchExecutor);
      }
      _attributeSearchModel = attributeSearchModel;
      if (_isFilteringStarted)
      {
        startFilteringInternal();
      }
    }
    _headerView.setAttributeSearchModel(attributeSearchModel);
    _pullDownListener.setAttributeSearchModel(attributeSearchModel);
  }


  @Override
  public void setDepartment(Department department)
  {
    _headerView.setDepartment(department);
  }


  @Override
  public void showKeyboard()
  {
    SearchView searchView = (SearchView)_headerView.getSearchView();
    searchView.setIconified(false);
  }


  @Override
  public void startFiltering()
  {
    // With no runnable, starts the search without sending a StartFilterEvent.
    startFiltering(null);
  }


  // internal
  private void closeListOrEditMode()
  {
    _headerView.expand();
  }


  /**
   * Captures the model in a local so the event carries the model in effect when filtering began,
   * even if the field changes before the runnable runs.
   */
  private void startFilteringInternal()
  {
    AttributeSearchModel attributeSearchModel = _attributeSearchModel;
    startFiltering(() ->
                   {
                     StartFilterEvent startFilterEvent = new StartFilterEvent(attributeSearchModel);
                     _eventHandler.handleEvent(startFilterEvent);
                   });
  }


  /**
   * The runnable is handed to the executor made for this model before the initial search is
   * triggered.
   */
  private void startFiltering(Runnable runnable)
  {
    AttributeSearchModel attributeSearchModel = _attributeSearchModel;
    _waitForAttributeSearchExecutor = new WaitForAttributeSearchExecutor(attributeSearchModel);
    if (runnable != null)
    {
      _waitForAttributeSearchExecutor.execute(runnable);
    }
    attributeSearchModel.doInitialSearch();
    _isFilteringStarted = true;
  }
}
