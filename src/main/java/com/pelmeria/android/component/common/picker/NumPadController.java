package com.pelmeria.android.component.common.picker;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Number entry on a num pad.
 */
@ProductId
public interface NumPadController extends NumberController {
}
