/*
 * Chooses which adapter a ListView shows: the catalog adapter already on the list at construction,
 * or an attribute search results adapter it creates itself. The choice is remade whenever the
 * results adapter reports an updated list and whenever the model's force-search state changes.
 * Active filters or a forced search select the results adapter, and anything else selects the
 * original. After choosing, it forwards the chosen adapter's entity list to an optional outer
 * observer.
 */
package com.pelmeria.android.component.search.plugin;

import android.content.Context;
import android.widget.ListView;

import androidx.core.util.Consumer;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListViewUtil;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.search.attribute.AttributeSearchResultsCatalogCellAdapter;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;

public class DepartmentAttributeSearchAdapterSwitcher implements EntityListObserver<ResourceModel<?>>
{
  /**
   * Ignores the boolean and re-evaluates from the model's state. Built once so the same instance
   * can later be removed from the model.
   */
  private final Consumer<Boolean> _forceSearchAttributeListener;
  private ListView _listView;
  private CatalogCellAdapter _originalAdapter;
  private AttributeSearchResultsCatalogCellAdapter _attributeSearchResultsCellAdapter;
  private AttributeSearchModel _attributeSearchModel;
  private EntityListObserver<ResourceModel<?>> _entityListObserver;


  /**
   * Same as the full constructor with no outer observer.
   */
  public DepartmentAttributeSearchAdapterSwitcher(ActivityBase activityBase,
                                                  EventHandler eventHandler,
                                                  int listType,
                                                  ListView listView)
  {
    this(activityBase, eventHandler, listType, listView, null);
  }


  public DepartmentAttributeSearchAdapterSwitcher(Context context,
                                                  EventHandler eventHandler,
                                                  int listType,
                                                  ListView listView,
                                                  EntityListObserver<ResourceModel<?>> entityListObserver)
  {
    _listView = listView;
    // Read once here, so the list must already hold a CatalogCellAdapter.
    _originalAdapter = (CatalogCellAdapter) ListViewUtil.getAdapter(listView);
    _entityListObserver = entityListObserver;
    _forceSearchAttributeListener = (forceAttributeSearch) -> onEntityListUpdated(null);

    _attributeSearchResultsCellAdapter = new AttributeSearchResultsCatalogCellAdapter(context, eventHandler);
    _attributeSearchResultsCellAdapter.setHideResultsForEmptySearch(false);
    _attributeSearchResultsCellAdapter.setCellFactoryListType(listType);
    // Observing the results adapter makes every results update re-run the adapter choice.
    _attributeSearchResultsCellAdapter.setEntityListObserver(this);
  }


  /**
   * The argument is ignored, since the force-search listener passes null. Example: with a model
   * that has active filters, the results adapter is set if not already present, and its list is
   * forwarded.
   */
  @Override
  public void onEntityListUpdated(EntityList<ResourceModel<?>> entityList)
  {
    EntityList activeEntityList;
    if (_attributeSearchModel != null && (_attributeSearchModel.hasActiveFilters()
        || _attributeSearchModel.isForceAttributeSearch()))
    {
      // setAdapter is only called on a real change, so repeated updates do not reset the list.
      if (ListViewUtil.getAdapter(_listView) != _attributeSearchResultsCellAdapter)
      {
        _listView.setAdapter(_attributeSearchResultsCellAdapter);
      }
      activeEntityList = _attributeSearchResultsCellAdapter.getEntityList();
    }
    else
    {
      if (ListViewUtil.getAdapter(_listView) != _originalAdapter)
      {
        _listView.setAdapter(_originalAdapter);
      }
      activeEntityList = _originalAdapter.getEntityList();
    }

    // With no outer observer the switch still happens, but nothing is forwarded.
    EntityListObserver entityListObserver = _entityListObserver;
    if (entityListObserver != null)
    {
      entityListObserver.onEntityListUpdated(activeEntityList);
    }
  }


  /**
   * Moves the force-search listener from the old model to the new one; null only detaches. The
   * results adapter always receives the new model.
   */
  public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel)
  {
    if (_attributeSearchModel != null)
    {
      _attributeSearchModel.removeForceAttributeSearchListener(_forceSearchAttributeListener);
    }
    _attributeSearchModel = attributeSearchModel;
    if (_attributeSearchModel != null)
    {
      _attributeSearchModel.addForceAttributeSearchListener(_forceSearchAttributeListener);
    }

    _attributeSearchResultsCellAdapter.setAttributeSearchModel(_attributeSearchModel);
  }
}
