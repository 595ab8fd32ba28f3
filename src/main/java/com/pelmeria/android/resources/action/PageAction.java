package com.pelmeria.android.resources.action;

import com.pelmeria.android.resources.page.Page;

/**
 * An action that opens a page.
 */
public interface PageAction {
  /**
   * HtmlPageAction narrows the return type to HtmlPage.
   */
  Page getPage();
}
