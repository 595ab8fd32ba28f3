/*
 * An Action that opens an HTML page; the stored field has the wider type Page, while the public
 * constructor accepts only HtmlPage and getPage casts it back.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.HtmlPage;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Only the HtmlPage constructor sets the Page field, which is why getPage can cast.
 */
public class HtmlPageAction extends Action implements PageAction {
  private static final long serialVersionUID = 1L;
  @SerializableField(position=0, type=22)
  private Page _page;

  public HtmlPageAction() {
    super();
  }

  public HtmlPageAction(HtmlPage page) {
    _page = page;
  }

  /**
   * Returns null for an instance made with the no-argument constructor until the field is filled.
   */
  @Override
  public HtmlPage getPage() {
    return (HtmlPage) _page;
  }

  @Override
  public int hashCode() {
    // Hashes only the page, so actions holding equal pages get the same hash code.
    return HashCodeUtil.hash(23, _page);
  }

  @Override
  public String toString() {
    return "HtmlPageAction: page=" + _page;
  }

  @Override
  public int getType() {
    return Action.HTML_PAGE_ACTION;
  }
}
