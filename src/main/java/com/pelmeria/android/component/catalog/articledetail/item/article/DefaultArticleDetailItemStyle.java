/*
 * Builds the four styles the article detail row applies: a white container with default theme
 * padding, a weighted text frame with a minimum height, a large title capped at three lines, and a
 * secondary style for the lower lines. Every style is created in assemble, so each getter returns
 * null before that runs.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article;

import android.graphics.Color;
import android.view.Gravity;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product( path = "commerce",
          productId = ArticleDetailItemStyle.class )
public class DefaultArticleDetailItemStyle implements ArticleDetailItemStyle, ComponentAssembly {

  private LinearLayoutStyle _containerStyle;
  private TextStyle _secondaryStyle;
  private TextStyle _titleStyle;
  private FrameLayoutStyle _textContainerStyle;

  @Override
  public LinearLayoutStyle getContainerStyle() {
    return _containerStyle;
  }

  @Override
  public TextStyle getTitleStyle() {
    return _titleStyle;
  }

  @Override
  public TextStyle getSecondaryTextStyle() {
    return _secondaryStyle;
  }

  @Override
  public FrameLayoutStyle getTextContainerStyle() {
    return _textContainerStyle;
  }

  @Override
  public void assemble( final ComponentFactory factory, final AssemblyContext context ) {
    _containerStyle = factory.create( LinearLayoutStyle.class );
    setupContainerStyle( _containerStyle );


    // The frame's minimum height and the title's bottom padding both derive from this one value,
    // which keeps them in step.
    float minHeight = StyleUtil.getValueForDevice( 75, 92 );
    _textContainerStyle = factory.create( FrameLayoutStyle.class );
      // Zero width with weight 1 is the LinearLayout weight pattern: the frame takes the width
      // left over beside the button.
      _textContainerStyle.setWidth( 0 );
      _textContainerStyle.setWeight( 1 );
      _textContainerStyle.setMinHeight( minHeight );

    _titleStyle = factory.create( PrimaryTextStyle.class );
      _titleStyle.setTextSize( AppTheme.getLargeFontSize() );
      _titleStyle.setMaxLines( 3 );

    _secondaryStyle = factory.create( SecondaryTextStyle.class );

    // keep room below the title for two lines of secondary text
    _titleStyle.setPaddingBottom( minHeight - 2 * _secondaryStyle.getTextSize() );
  }

  private void setupContainerStyle( final LinearLayoutStyle containerStyle ) {
    containerStyle.setBackgroundColor( Color.WHITE );
    containerStyle.setWidth( -1 );
    containerStyle.setGravity( Gravity.CENTER_VERTICAL );
    Padding defaultPadding = AppTheme.getDefaultPadding();
    containerStyle.setPaddingTop( defaultPadding.top );
    containerStyle.setPaddingRight( defaultPadding.right );
    containerStyle.setPaddingBottom( defaultPadding.bottom );
    containerStyle.setPaddingLeft( defaultPadding.left );
  }
}
