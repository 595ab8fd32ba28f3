package com.pelmeria.android.component.search;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Screen of the search tab, listing the ways to search (text, scanner, ...).
 */
@ProductId
public interface SearchChoiceViewController extends ViewController {
}
