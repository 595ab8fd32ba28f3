package com.pelmeria.sonepar.ca.quote.list;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Contains quotes view controller.
 * 
 */
@ProductId
public interface QuotesViewController {
  /**
   * Tracking context extra.
   */
  String EXTRA_TRACK_CONTEXT = "trackContext";
}
