package com.pelmeria.sonepar.ca.quote.list;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * Represents the quote item model.
 * 
 */
public class QuoteItemModel extends ItemModelBase implements Comparable<QuoteItemModel> {
  private String _number;
  private String _poNumber;
  private String _expirationDate;
  private IdentByteArray _quoteId;

  /**
   * Constructor.
   * 
   * @param quoteId Quote identifier.
   * @param number Quote number.
   * @param poNumber PO number.
   * @param expirationDateStr Expiration date as a string.
   */
  public QuoteItemModel(IdentByteArray quoteId, String number, String poNumber,
      String expirationDateStr) {
    _quoteId = quoteId;

    _number = number;
    _poNumber = poNumber;
    _expirationDate = expirationDateStr;

    // Ties this model to the QuoteItem product, so the list adapter can build the matching item
    // view.
    setProductId(QuoteItem.class);
  }

  public String getNumber() {
    return _number;
  }

  public String getPoNumber() {
    return _poNumber;
  }

  public String getExpirationDate() {
    return _expirationDate;
  }

  public IdentByteArray getQuoteId() {
    return _quoteId;
  }

  /**
   * Returns 0 for every pair, so any sort treats all quotes as equal.
   */
  @Override
  public int compareTo(QuoteItemModel other) {
    return 0;
  }
}
