/*
 * Styles the section container: it starts as a copy of the factory's default LinearLayoutStyle,
 * then overrides the width, sets a vertical orientation and a white background, and takes its top
 * and bottom padding from the theme. The three linear-layout fields live here, and copyFrom fills
 * them whenever the template is a LinearLayoutStyle.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section;

import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AvailabilitySectionStyle.class)
public class DefaultAvailabilitySectionStyle extends StyleBase implements AvailabilitySectionStyle
{
  private int     _gravity;
  private int     _orientation;
  private boolean _baselineAligned;

  @Override
  public void assemble( ComponentFactory factory, AssemblyContext context )
  {
    super.assemble( factory, context );

    // Use linearlayout-style as base style
    LinearLayoutStyle style = factory.create( LinearLayoutStyle.class );
    // This must run before the overrides below, since copying afterwards would replace them with
    // the template's values.
    copyFrom( style );

    setWidth( -1.0f );
    setOrientation( LinearLayout.VERTICAL );
    // Opaque white in ARGB.
    setBackgroundColor( 0xFFFFFFFF );

    Padding padding = AppTheme.getDefaultPadding();
    setPaddingTop( padding.top );
    setPaddingBottom( padding.bottom );
  }

  @Override
  public int getOrientation()
  {
    return _orientation;
  }

  @Override
  public void setGravity( int gravity )
  {
    _gravity = gravity;
  }

  @Override
  public void setOrientation( int orientation )
  {
    _orientation = orientation;
  }

  @Override
  public int getGravity()
  {
    return _gravity;
  }

  @Override
  public void setBaselineAligned( boolean isAligned )
  {
    _baselineAligned = isAligned;
  }

  @Override
  public boolean getBaselineAligned()
  {
    return _baselineAligned;
  }

  @Override
  public void copyFrom( Style template )
  {
    // Base fields are copied for any template; gravity, orientation and baseline alignment are
    // copied only from a LinearLayoutStyle and otherwise keep their current values.
    super.copyFrom( template );
    if( template instanceof LinearLayoutStyle )
    {
      LinearLayoutStyle layoutTemplate = (LinearLayoutStyle)template;
      _gravity = layoutTemplate.getGravity();
      _orientation = layoutTemplate.getOrientation();
      _baselineAligned = layoutTemplate.getBaselineAligned();
    }
  }
}
