/*
 * Abstract base for the action types listed in the PolymorphicObject annotation, each of which
 * wraps the data for one kind of action. Each shown subclass reports its kind through getType by
 * returning one of the integer constants declared here, so callers can switch on that code instead
 * of on class.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

@PolymorphicObject(classes={
    ArticleAction.class,
    ArticlesAction.class,
    CellPageAction.class,
    EMailAction.class,
    HtmlPageAction.class,
    InformationAction.class,
    MapAction.class,
    StoreAction.class,
    TelephoneAction.class,
    TextPageAction.class,
    URLAction.class,
    DepartmentAction.class,
    PaperCatalogAction.class})
public abstract class Action implements Polymorphic {
  private static final long serialVersionUID = 1L;

  // These codes are fixed numbers, not list positions, and the annotation's class order does not
  // follow them: StoreAction is eighth in the list but has code 13.
  public static final int ARTICLE_ACTION = 0;
  public static final int ARTICLES_ACTION = 1;
  public static final int CELL_PAGE_ACTION = 2;
  public static final int EMAIL_ACTION = 4;
  public static final int HTML_PAGE_ACTION = 5;
  public static final int INFORMATION_ACTION = 6;
  public static final int MAP_ACTION = 7;
  public static final int TELEPHONE_ACTION = 8;
  public static final int TEXT_PAGE_ACTION = 9;
  public static final int URL_ACTION = 10;
  public static final int DEPARTMENT_ACTION = 11;
  public static final int PAPER_CATALOG_ACTION = 12;
  public static final int STORE_ACTION = 13;

  // The shown subclasses replace this generic text with their own field values.
  @Override
  public String toString() {
    return "Action:";
  }
}
