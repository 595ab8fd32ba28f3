/*
 * Factory contract producing the child number controllers of a swipe number picker.
 */
package com.pelmeria.android.component.common.picker;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface SwipeNumberPickerChildControllerFactory {

    List<NumberController> createControllers();
}
