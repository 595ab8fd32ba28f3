package com.pelmeria.android.component.common.picker;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Number entry on a roll (number picker wheel).
 */
@ProductId
public interface RollPickerController extends NumberController {
}
