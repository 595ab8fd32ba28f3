/*
 * Creates the child number controllers for a swipe number picker, using the injected component
 * factory. Each call returns a new list holding the roll picker controller followed by the num pad
 * controller.
 */
package com.pelmeria.android.component.common.picker;

import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = SwipeNumberPickerChildControllerFactory.class)
public class DefaultSwipeNumberPickerChildControllerFactory implements SwipeNumberPickerChildControllerFactory {

    @Inject
    private ComponentFactory _factory;

    @Override
    public List<NumberController> createControllers() {

        List<NumberController> controllerList = new ArrayList<>();
        controllerList.add(_factory.create(RollPickerController.class));
        controllerList.add(_factory.create(NumPadController.class));

        return controllerList;
    }
}
