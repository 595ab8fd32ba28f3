package com.pelmeria.android.ui.list.emptylist;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * User interface for Empty List.
 */
@ProductId
public interface EmptyListUI
    extends ComponentUI {

  /*
    |--------------------------------------------------------------------------
    | APIs
    |--------------------------------------------------------------------------
   */

  /**
   * Apply the style to the text.
   */
  void applyStyle(TextStyle style);

  /**
   * Returns the visibility of the text only, not of the whole empty-list UI, which starts as
   * View.GONE.
   */
  int getTextVisibility();

  /**
   * Change the UI of the background.
   */
  void setBackgroundUI(ComponentUI backgroundUI);

  /**
   * Set the text to display in the empty message.
   *
   * @param resourceId The resource ID is used to set the text properly.
   */
  void setText(int resourceId);

  /**
   * Set the text to display in the empty message.
   */
  void setText(CharSequence text);

  /**
   * Set the visibility of the text.
   */
  void setTextVisibility(int visibility);
}
