package com.pelmeria.android.component.common.picker;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Number entry through a roll (wheel) picker; one of the pages of the swipe number picker.
 */
@ProductId
public interface RollPickerController extends NumberController {
}
