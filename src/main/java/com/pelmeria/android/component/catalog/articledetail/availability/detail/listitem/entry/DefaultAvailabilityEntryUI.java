/*
 * Builds one availability row as a container of three text views (indicator, name and stock),
 * added in that order. assemble creates the views and applies a default entry style, so the row is
 * styled even if no caller applies one. Callers may reapply a style afterwards, for instance with
 * a different indicator color, and set the texts.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import android.os.Build;
import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AvailabilityEntryUI.class)
public class DefaultAvailabilityEntryUI implements AvailabilityEntryUI, ComponentAssembly
{
  private LinearLayoutUI _container;
  private TextUI         _indicator;
  private TextUI         _name;
  private TextUI         _stock;

  @Override
  public void assemble( ComponentFactory factory, AssemblyContext context )
  {
    _container = factory.create( LinearLayoutUI.class );

    _indicator = factory.create( TextUI.class );
    // The indicator glyph differs by platform level: one character on M and later, another below
    // it.
    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
    {
      _indicator.setText( "\u2B24" );
    }
    else
    {
      _indicator.setText( "\u25CF" );
    }
    _container.addElement( _indicator );

    _name = factory.create( TextUI.class );
    _container.addElement( _name );

    _stock = factory.create( TextUI.class );
    _container.addElement( _stock );

    // This runs last because applyStyle dereferences all three views, so they must already exist.
    applyStyle( factory.create( AvailabilityEntryStyle.class ) );
  }

  @Override
  public View getRoot()
  {
    return _container.getRoot();
  }

  @Override
  public void setVisibility( int visibility )
  {
    _container.setVisibility( visibility );
  }

  @Override
  public int getVisibility()
  {
    return _container.getVisibility();
  }

  @Override
  public void applyStyle( AvailabilityEntryStyle style )
  {
    _container.applyStyle( style.getContainerStyle() );
    _indicator.applyStyle( style.getIndicatorStyle() );
    _name.applyStyle( style.getNameStyle() );
    _stock.applyStyle( style.getStockStyle() );
  }

  @Override
  public void setName( CharSequence name )
  {
    _name.setText( name );
  }

  @Override
  public void setStock( CharSequence stock )
  {
    _stock.setText( stock );
  }

  @Override
  public void hideStockValue( boolean hideStockValue )
  {
    // GONE rather than INVISIBLE, so a hidden stock value frees its space instead of leaving a
    // gap.
    _stock.setVisibility( hideStockValue ? View.GONE : View.VISIBLE );
  }
}
