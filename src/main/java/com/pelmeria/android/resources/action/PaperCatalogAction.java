package com.pelmeria.android.resources.action;

/**
 * Opens the paper catalogs; shown only where the account may view catalogs.
 */
public class PaperCatalogAction extends Action {
  private static final long serialVersionUID = 1L;

  public PaperCatalogAction() {
    super();
  }

  @Override
  public String toString() {
    return "PaperCatalogAction";
  }

  @Override
  public int getType() {
    // Carries no data; the type alone tells what the action opens.
    return Action.PAPER_CATALOG_ACTION;
  }
}
