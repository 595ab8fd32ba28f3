package com.pelmeria.android.component.common.picker;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Number entry through a num pad; one of the pages of the swipe number picker.
 */
@ProductId
public interface NumPadController extends NumberController {
}
