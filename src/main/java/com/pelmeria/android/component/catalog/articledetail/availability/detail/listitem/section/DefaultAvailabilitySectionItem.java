/*
 * Renders one availability section by rebuilding its container from the section model on each
 * setModel call. Each child model becomes a header text or an entry row, chosen by its class; any
 * other model type adds nothing. Headers get extra top padding unless they are the first child,
 * which _isFirstItem tracks. assemble must run before setModel, because it creates the container
 * and both header styles.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section;

import android.view.View;

import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryItemModel;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryStyle;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryUI;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader.AvailabilitySectionHeaderItemModel;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader.AvailabilitySectionHeaderStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = AvailabilitySectionItem.class)
public class DefaultAvailabilitySectionItem implements AvailabilitySectionItem, ComponentAssembly
{
  @Inject
  private ComponentFactory _factory;

  private LinearLayoutUI _container;
  private boolean        _isFirstItem;

  private AvailabilitySectionHeaderStyle _headerStyle;
  /**
   * Same header style, but with top padding equal to the section's; it is used for each header
   * after the first child.
   */
  private AvailabilitySectionHeaderStyle _headerStyleWithPadding;

  @Override
  public void assemble( ComponentFactory factory, AssemblyContext context )
  {
    _container = factory.create( LinearLayoutUI.class );
    AvailabilitySectionStyle style = factory.create( AvailabilitySectionStyle.class );
    _container.applyStyle( style );

    _headerStyle = factory.create( AvailabilitySectionHeaderStyle.class );
    _headerStyleWithPadding = factory.create( AvailabilitySectionHeaderStyle.class );
    // Copies the section's top padding, so a later header is set off from the rows above it by the
    // same amount the section leaves above its first child.
    _headerStyleWithPadding.setPaddingTop( style.getPaddingTop() );
  }

  @Override
  public View getView()
  {
    return _container.getRoot();
  }

  @Override
  public void setModel( AvailabilitySectionItemModel model )
  {
    // Clearing first lets one item be rebound to a different section without leftover rows.
    _container.removeAllElements();
    _isFirstItem = true;

    List<ItemModel> models = model.getModels();
    for( ItemModel m : models )
    {
      createSubComponent( m );
      // Cleared after every child, including those of an unknown type, so a header that follows an
      // unknown first child still gets the padded style.
      _isFirstItem = false;
    }
  }

  private void createSubComponent( ItemModel model )
  {
    if( model instanceof AvailabilitySectionHeaderItemModel )
    {
      AvailabilitySectionHeaderItemModel headerModel = (AvailabilitySectionHeaderItemModel)model;
      createHeaderComponent( headerModel );
    }
    else if( model instanceof AvailabilityEntryItemModel )
    {
      AvailabilityEntryItemModel itemModel = (AvailabilityEntryItemModel)model;
      createEntryComponent( itemModel );
    }
  }

  private void createHeaderComponent( AvailabilitySectionHeaderItemModel model )
  {
    TextUI headerText = _factory.create( TextUI.class );
    headerText.applyStyle( _isFirstItem ? _headerStyle : _headerStyleWithPadding );
    headerText.setText( model.getTitle() );
    _container.addElement( headerText );
  }

  private void createEntryComponent( AvailabilityEntryItemModel model )
  {
    AvailabilityEntryUI entryUI = _factory.create( AvailabilityEntryUI.class );
    AvailabilityEntryStyle style = _factory.create( AvailabilityEntryStyle.class );

    entryUI.setName( model.getName() );
    entryUI.setStock( model.getStock() );
    // The model's color is set on this entry's indicator text style before applyStyle, so it goes
    // out with the rest of the style and replaces the style applied during the entry's assemble.
    style.getIndicatorStyle().setTextColor( model.getIndicatorColor() );

    entryUI.applyStyle( style );

    _container.addElement( entryUI );
  }
}
