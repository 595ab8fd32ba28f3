/*
 * Supplies the default entry style through the component factory. assemble creates and tunes the
 * four sub-styles, and the getters and setters only store and return them. A getter returns null
 * until assemble or its setter has run.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AvailabilityEntryStyle.class)
public class DefaultAvailabilityEntryStyle implements AvailabilityEntryStyle, ComponentAssembly
{
  private LinearLayoutStyle _containerStyle;
  private TextStyle         _indicatorStyle;
  private TextStyle         _nameStyle;
  private TextStyle         _stockStyle;

  @Override
  public void assemble( ComponentFactory factory, AssemblyContext context )
  {
    _containerStyle = factory.create( LinearLayoutStyle.class );
    _containerStyle.setWidth( -1 );
    _containerStyle.setPaddingBottom( 2 );
    // Only left and right come from the theme padding; top stays at the factory default, and
    // bottom was set to 2 above to space consecutive rows.
    Padding padding = AppTheme.getDefaultPadding();
    _containerStyle.setPaddingLeft( padding.left );
    _containerStyle.setPaddingRight( padding.right );

    _indicatorStyle = factory.create( SecondaryTextStyle.class );
    // A right padding of 5 separates the indicator from the name.
    _indicatorStyle.setPaddingRight( 5 );

    _nameStyle = factory.create( SecondaryTextStyle.class );
    // Zero width with weight 1 is the LinearLayout pattern that gives the name the row's leftover
    // width, so the stock text, added after it, sits at the end.
    _nameStyle.setWidth( 0 );
    _nameStyle.setWeight( 1 );

    // The stock text keeps the secondary text style unchanged.
    _stockStyle = factory.create( SecondaryTextStyle.class );
  }

  @Override
  public LinearLayoutStyle getContainerStyle()
  {
    return _containerStyle;
  }

  @Override
  public void setContainerStyle( LinearLayoutStyle style )
  {
    _containerStyle = style;
  }

  @Override
  public TextStyle getIndicatorStyle()
  {
    return _indicatorStyle;
  }

  @Override
  public void setIndicatorStyle( TextStyle style )
  {
    _indicatorStyle = style;
  }

  @Override
  public TextStyle getNameStyle()
  {
    return _nameStyle;
  }

  @Override
  public void setNameStyle( TextStyle style )
  {
    _nameStyle = style;
  }

  @Override
  public TextStyle getStockStyle()
  {
    return _stockStyle;
  }

  @Override
  public void setStockStyle( TextStyle style )
  {
    _stockStyle = style;
  }
}
