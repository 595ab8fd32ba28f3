package com.pelmeria.android.component.catalog;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * A view controller listing models (departments, articles) of the catalog, one of which may be
 * shown as activated (the one opened next to it in the swipe navigation).
 */
public interface ModelListController extends ViewController, CatalogSwipeNavigationSupport {

  /**
   * Marks the entry with the given department or article id as activated.
   */
  void setActivatedId(Ident32 activatedId);
}
