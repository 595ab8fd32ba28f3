package com.pelmeria.android.component.search;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Screen of the text search (intent extras "trackContext" and "searchQuery").
 */
@ProductId
public interface SearchViewController extends ViewController {
}
