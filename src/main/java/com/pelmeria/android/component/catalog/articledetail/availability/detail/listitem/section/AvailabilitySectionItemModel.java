/*
 * Groups the header and entry models of one availability section into an ordered list, which
 * DefaultAvailabilitySectionItem renders in insertion order. The constructor ties the model to the
 * AvailabilitySectionItem product id.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.ArrayList;
import java.util.List;

public class AvailabilitySectionItemModel extends ItemModelBase
{
  private final List<ItemModel> _models = new ArrayList<>();

  public AvailabilitySectionItemModel()
  {
    setProductId( AvailabilitySectionItem.class );
  }

  public void add( ItemModel model )
  {
    _models.add( model );
  }

  public void addAll( List<ItemModel> modelList )
  {
    _models.addAll( modelList );
  }

  /**
   * Returns the live list, so a caller's changes to it change this model.
   */
  public List<ItemModel> getModels()
  {
    return _models;
  }
}
