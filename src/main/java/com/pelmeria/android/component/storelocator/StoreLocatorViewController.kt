/*
 * Marker contract for the store locator screen that adds nothing to ViewController.
 */
package com.pelmeria.android.component.storelocator

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface StoreLocatorViewController
: ViewController
