package com.pelmeria.android.ui.recycler;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style for {@link RecyclerUI}.
 */
@ProductId
public interface RecyclerStyle
    extends Style {

  /*
    |--------------------------------------------------------------------------
    | APIs - Properties
    |--------------------------------------------------------------------------
   */

  /**
   * Return the method of scrolling inside a view.
   * <p>
   * The return value is a scrollbar style flag, for example
   * {@link android.view.View#SCROLLBARS_INSIDE_OVERLAY}.
   */
  int getScrollbarStyle();

  /**
   * Set the scrolling method of scrolling inside a view.
   * <p>
   * Valid scroll-bar style values include {@link android.view.View#SCROLLBARS_OUTSIDE_INSET},
   * {@link android.view.View#SCROLLBARS_INSIDE_OVERLAY}, {@link android.view.View#SCROLLBARS_INSIDE_INSET},
   * or {@link android.view.View#SCROLLBARS_OUTSIDE_OVERLAY}.
   */
  void setScrollbarStyle(int scrollbarStyle);
}
