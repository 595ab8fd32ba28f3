/*
 * Style for a recycler view that adds one value, the scrollbar style flag, to the base style.
 * assemble sets the flag to the outside-overlay default after the base setup, and copyFrom carries
 * it over from another style.
 */
package com.pelmeria.android.ui.recycler;

import android.view.View;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default implementation of {@link RecyclerStyle}.
 */
@Product(path = "commerce", productId = RecyclerStyle.class)
public class DefaultRecyclerStyle
    extends StyleBase
    implements RecyclerStyle {

  /**
   * Holds one of the View scrollbar style constants, stored as given with no check of the value.
   */
  private int _scrollbarStyle;
  /*
    |--------------------------------------------------------------------------
    | ComponentAssembly APIs
    |--------------------------------------------------------------------------
   */

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    super.assemble(factory, context);

    // Setup defaults for the style.
    _scrollbarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY;
  }
  /*
    |--------------------------------------------------------------------------
    | Property APIs
    |--------------------------------------------------------------------------
   */

  @Override
  public int getScrollbarStyle() {
    return _scrollbarStyle;
  }

  @Override
  public void setScrollbarStyle(int scrollbarStyle) {
    _scrollbarStyle = scrollbarStyle;
  }
  /*
    |--------------------------------------------------------------------------
    | Overrides
    |--------------------------------------------------------------------------
   */

  @Override
  public void copyFrom(Style style) {
    super.copyFrom(style);

    // Only styles that are also recycler styles supply a scrollbar flag. Copying from any other
    // Style keeps the current value and copies just the base properties.
    if (style instanceof RecyclerStyle) {
      RecyclerStyle recyclerStyle = (RecyclerStyle) style;
      _scrollbarStyle = recyclerStyle.getScrollbarStyle();
    }
  }
}
