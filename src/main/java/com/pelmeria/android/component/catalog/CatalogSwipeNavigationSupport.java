package com.pelmeria.android.component.catalog;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Interface that defines methods that are required to support the
 * {@link CatalogSwipeNavigationController} class for swipe navigation.
 */
public interface CatalogSwipeNavigationSupport {

  /**
   * Model shown by this controller, or null. Compared by reference when deciding whether the next
   * column must be replaced.
   */
  ResourceModel<?> getPresentedModel();

  /**
   * Child to open automatically when a pane is free, or null to stop filling.
   */
  Object getFirstChild();

  void setSelectedChild(Object selectedChild);

  TrackContext getTrackContext();
}
