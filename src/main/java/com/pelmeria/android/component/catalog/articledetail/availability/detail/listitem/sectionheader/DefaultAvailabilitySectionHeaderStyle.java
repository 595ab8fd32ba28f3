/*
 * Registers, under the commerce path, a text style for section header rows. It starts from a copy
 * of the primary text style, then sets width -1, a bottom padding of 3 and the theme's default
 * left and right padding.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product( path = "commerce",
          productId = AvailabilitySectionHeaderStyle.class )
public class DefaultAvailabilitySectionHeaderStyle extends TextStyleBase
                                                   implements AvailabilitySectionHeaderStyle {

  @Override
  public void assemble( final ComponentFactory factory, final AssemblyContext context ) {
    super.assemble( factory, context );
    // style
    PrimaryTextStyle primaryStyle = factory.create( PrimaryTextStyle.class );
    // The copy must come first so that the setters below override only the values that differ from
    // the primary style.
    copyFrom( primaryStyle );
    setWidth( -1 );
    setPaddingBottom( 3 );
    Padding defaultPadding = AppTheme.getDefaultPadding();
    setPaddingLeft( defaultPadding.left );
    setPaddingRight( defaultPadding.right );
  }
}
