/*
 * Quote detail controller type; the default implementation reads the quote id from the intent
 * extra named by EXTRA_QUOTATION_ID.
 */
package com.pelmeria.sonepar.ca.quote.detail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuoteDetailViewController extends ViewController {

    String EXTRA_QUOTATION_ID = "extra_quotation_id";

}
