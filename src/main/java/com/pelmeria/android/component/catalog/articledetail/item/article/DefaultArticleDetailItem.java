/*
 * Builds and fills one article row: a container holding a text frame (title plus two secondary
 * lines) and, after it, a basket button. The injected context must be set before assemble, because
 * createButton uses it, and assemble must run before setModel, which needs the button. setModel
 * hands the article to an ObservableSwapper that has this item as its observer, and wires the
 * button and its tracking. The observer callbacks fill the texts and, together with
 * setHideBasketButton, decide the button's visibility through two flags.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleDetailButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product( path = "commerce",
          productId = ArticleDetailItem.class )
public class DefaultArticleDetailItem implements ArticleDetailItem,
                                                 ComponentAssembly,
                                                 ArticleObserver
{

  private ArticleDetailItemStyle _style;
  private LinearLayoutUI _container;
  private FrameLayoutUI _textContainer;
  private LinearLayoutUI _innerTextLayout;
  private TextUI _title;
  private TextUI _lineOne;
  private TextUI _lineTwo;
  @Inject
  private Context _context;
  private ArticleDetailButton _button;
  private final ObservableSwapper<Article, ArticleObserver> _articleSwapper;
  /**
   * Both flags feed updateBasketButtonVisibility. _articleAvailable stays false until
   * onArticleUpdated runs, so a fresh row shows an invisible button.
   */
  private boolean _hideBasketButton = false;
  private boolean _articleAvailable = false;

  public DefaultArticleDetailItem() {
    _articleSwapper = new ObservableSwapper<Article, ArticleObserver>( this );
  }

  @Override
  public View getView() {
    return _container.getRoot();
  }

  @Override
  public void setModel( final ArticleDetailModel model ) {
    // model.article must not be null; it is used for both the swapper and the button.
    _articleSwapper.swapAndNotify( model.article );
    _button.setArticle( model.article.getObservable() );
    _button.getClickStrategy().setTrackInfo( model.trackCategory, model.trackContext );
  }

  @Override
  public void setHideBasketButton( final boolean hideBasketButton ) {
    // Recomputes the visibility only when the flag actually changes.
    if( _hideBasketButton != hideBasketButton ) {
      _hideBasketButton = hideBasketButton;
      updateBasketButtonVisibility();
    }
  }

  @Override
  public void assemble( final ComponentFactory factory, final AssemblyContext context ) {
    // layout
    _container = factory.create( LinearLayoutUI.class );
    ( ( LinearLayout )_container.getRoot() ).setBaselineAligned( false );


    _textContainer = factory.create( FrameLayoutUI.class );
    _container.addElement( _textContainer );


    _innerTextLayout = factory.create( LinearLayoutUI.class );
    ( ( LinearLayout )_innerTextLayout.getRoot() ).setBaselineAligned( false );

      LinearLayoutStyle innerTextLayoutStyle = factory.create( LinearLayoutStyle.class );
      innerTextLayoutStyle.setOrientation( LinearLayout.VERTICAL );
      innerTextLayoutStyle.setWidth( -1 );
      innerTextLayoutStyle.setPaddingRight( AppTheme.getDefaultSpacing() );
      innerTextLayoutStyle.setLayoutGravity( Gravity.BOTTOM );

      // The inner layout and the title share one frame. Layout gravity BOTTOM keeps the two
      // secondary lines at the frame's bottom edge.
      _textContainer.addChild( _innerTextLayout );
      _innerTextLayout.applyStyle( innerTextLayoutStyle );


    _title = factory.create( TextUI.class );
    _textContainer.addChild( _title );


    _lineOne = factory.create( TextUI.class );
    _innerTextLayout.addElement( _lineOne );


    _lineTwo = factory.create( TextUI.class );
    _innerTextLayout.addElement( _lineTwo );


    // Created after the text frame, so the button's container is added to _container behind it.
    _button = createButton( factory, _container );

    // style
    _style = factory.create( ArticleDetailItemStyle.class );
    // Styling runs only after every view exists, because applyStyle touches all of them.
    applyStyle();
  }

  @Override
  public void onArticleUpdated( final Article article ) {
    _articleAvailable = true;

    updateBasketButtonVisibility();

    _title.setText( article.getName() );
    _lineOne.setText( getLineOneText( article ) );
    _lineTwo.setText( getLineTwoText( article ) );
  }

  @Override
  public void onArticleUnavailable( final Ident32 articleId,
                                    final int libraryId,
                                    final int storeId )
  {
    // The texts from the last update stay on screen; only the button changes.
    _articleAvailable = false;

    updateBasketButtonVisibility();
  }

  protected LinearLayoutUI getInnerTextLayout() {
    return _innerTextLayout;
  }

  protected Context getContext() {
    return _context;
  }

  /**
   * Overridable hook. The default puts the button in a centred relative container, appends that to
   * the given container and gives the button an AddToBasketDialogStrategy click strategy.
   */
  protected ArticleDetailButton createButton( final ComponentFactory factory,
                                              final LinearLayoutUI container )
  {
    RelativeLayoutUI buttonContainer = factory.create( RelativeLayoutUI.class );
    RelativeLayoutStyle buttonContainerStyle = factory.create( RelativeLayoutStyle.class );
    buttonContainerStyle.setLayoutGravity( Gravity.CENTER );
    buttonContainer.applyStyle( buttonContainerStyle );
    container.addElement( buttonContainer );
    // Reads _context, so injection must already have happened when assemble calls this.
    ArticleDetailButton button = new ArticleDetailButton( _context, ( ViewGroup )buttonContainer.getRoot() );
    button.setClickStrategy( new AddToBasketDialogStrategy() );
    return button;
  }

  protected final TextUI getTitle() {
    return _title;
  }

  protected final ArticleDetailItemStyle getStyle() {
    return _style;
  }

  protected void applyStyle() {
    _container.applyStyle( _style.getContainerStyle() );

    _title.applyStyle( _style.getTitleStyle() );
    _lineOne.applyStyle( _style.getSecondaryTextStyle() );
    _lineTwo.applyStyle( _style.getSecondaryTextStyle() );

    _textContainer.applyStyle( _style.getTextContainerStyle() );
  }

  private void updateBasketButtonVisibility() {
    // Hiding wins over availability. When hidden, GONE frees the button's space. Otherwise an
    // unavailable article gives INVISIBLE, which keeps the space so the text frame's width stays
    // the same. Example: hidden false and available false gives INVISIBLE.
    int visibility = _hideBasketButton
                   ? View.GONE
                   : _articleAvailable ? View.VISIBLE : View.INVISIBLE;
    View buttonView = _button.getView();
    buttonView.setVisibility( visibility );
    // the button's children get the same visibility
    if( buttonView instanceof ViewGroup ) {
      ViewGroup buttonContainer = ( ViewGroup )buttonView;
      for( int i = 0; i < buttonContainer.getChildCount(); i++ ) {
        buttonContainer.getChildAt( i ).setVisibility( visibility );
      }
    }
  }

  protected String getLineOneText( final Article article ) {
    Unit salesUnit = article.getSalesUnit();
    // Puts the sales unit name into the sales_unit_format string resource; the article must have a
    // sales unit.
    return _context.getString( R.string.sales_unit_format, salesUnit.getName() );
  }

  protected String getLineTwoText( final Article article ) {
    // Example: number 4711 with supplier number AB-9 gives "4711 / AB-9". A null supplier number,
    // or any Article that is not a StandardArticle, gives just the number.
    String number = article.getNumber();
    if( article instanceof StandardArticle ) {
      String supplierArticleNumber = ( ( StandardArticle )article ).getSupplierArticleNumber();
      if( supplierArticleNumber != null ) {
        number += " / " + supplierArticleNumber;
      }
    }
    return number;
  }
}
