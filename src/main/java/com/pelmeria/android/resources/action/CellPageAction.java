/*
 * Action wrapping a cell page, exposed through the PageAction interface and reported with the
 * CELL_PAGE_ACTION code.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.CellPage;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.utils.common.HashCodeUtil;

public class CellPageAction extends Action implements PageAction {
  private static final long serialVersionUID = 1L;
  /**
   * Declared with the general Page type while the constructor accepts only a CellPage, and getPage
   * relies on that when it casts back.
   */
  @SerializableField(position=0, type=22)
  private Page _page;

  public CellPageAction() {
    super();
  }

  public CellPageAction(CellPage page) {
    _page = page;
  }

  @Override
  public int hashCode() {
    return HashCodeUtil.hash(23, _page);
  }

  @Override
  public String toString() {
    return "CellPageAction: page=" + _page;
  }

  @Override
  public CellPage getPage() {
    // The cast succeeds for a page set by the constructor and passes null through when no page was
    // set.
    return (CellPage) _page;
  }

  @Override
  public int getType() {
    return Action.CELL_PAGE_ACTION;
  }
}
