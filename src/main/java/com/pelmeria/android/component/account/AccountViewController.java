package com.pelmeria.android.component.account;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The account screen: profile, settings, about, version and the last sync.
 */
@ProductId
public interface AccountViewController extends ViewController {
}
