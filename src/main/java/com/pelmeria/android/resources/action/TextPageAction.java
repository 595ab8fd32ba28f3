/*
 * Action wrapping a text page, exposed through the PageAction interface and reported with the
 * TEXT_PAGE_ACTION code.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.resources.page.TextPage;
import com.pelmeria.utils.common.HashCodeUtil;

public class TextPageAction extends Action implements PageAction {
  private static final long serialVersionUID = 1L;
  /**
   * Typed as Page while the constructor takes only a TextPage, which getPage relies on when it
   * casts back.
   */
  @SerializableField(position=0, type=22)
  private Page _page;

  public TextPageAction() {
    super();
  }

  public TextPageAction(TextPage page) {
    _page = page;
  }

  @Override
  public TextPage getPage() {
    // Casting null returns null, so an action built with the no-argument constructor yields a null
    // page.
    return (TextPage) _page;
  }

  @Override
  public int hashCode() {
    return HashCodeUtil.hash(23, _page);
  }

  @Override
  public String toString() {
    return "TextPageAction: page=" + _page;
  }

  @Override
  public int getType() {
    return Action.TEXT_PAGE_ACTION;
  }
}
