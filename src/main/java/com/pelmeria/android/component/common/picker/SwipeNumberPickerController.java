/*
 * Hosts a swipeable set of number controllers in a view pager and keeps one of them, the
 * controller of the selected page, wired to this picker. The view pager and a circle indicator are
 * stacked in a linear layout, and the indicator has this picker as its event handler. A
 * PageSelectedEvent disconnects the previous controller and connects the one at the new position.
 * The last number and model given to the picker are kept in fields and replayed onto each
 * controller as it becomes current, so the value carries across pages. assemble must run before
 * the other methods, since it creates the layout, pager and adapter they use.
 */
package com.pelmeria.android.component.common.picker;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.PageSelectedEvent;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.viewpager.ViewPagerStyle;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@Product(path = "commerce", productId = NumberPickerController.class)
public class SwipeNumberPickerController implements NumberPickerController, ComponentAssembly, EventHandler {

    /**
     * Stays -1 until setNumber or a QuantityChangedEvent supplies a value; the controller
     * connected during assemble receives this -1 unless setNumber ran earlier.
     */
    private int _number = -1;
    private LinearLayoutUI _layoutUI;

    private ViewPagerUI _viewPagerUI;

    private SwipeNumberPickerViewPagerAdapter _viewPagerAdapter;

    private QuantityPickerModel _model;
    private EventHandler _eventHandler;

    /**
     * Controller of the selected page; it is the only one this picker has set its own event
     * handler on and started.
     */
    private NumberController _currentController;

    @Override
    public void applyStyle(NumberPickerStyle style) {
        // Apply picker container style
        _layoutUI.applyStyle(style.getContainerStyle());
    }

    @Override
    public ComponentUI getPicker() {
        return _layoutUI;
    }

    @Override
    public void setEventHandler(EventHandler handler) {
        _eventHandler = handler;
    }

    @Override
    public void setNumber(int number) {
        // Unchanged values are skipped, so setNumber(3) called twice pushes 3 to the current
        // controller once.
        if (_number != number) {
            _number = number;
            if (_currentController != null) {
                _currentController.setNumber(_number);
            }
        }
    }

    @Override
    public void setModel(QuantityPickerModel model) {
        // Stored even when no controller is current, so connectNumberController can apply it
        // later.
        _model = model;
        if (_currentController != null) {
            _currentController.setModel(_model);
        }
    }

    @Override
    public boolean handleEvent(Event event) {

        // A PageSelectedEvent is consumed here and not forwarded, while a QuantityChangedEvent is
        // only recorded and still goes on to the parent. Any event returns false when it is not a
        // page selection and no parent handler is set.
        boolean handled = false;

        // Change number selector
        if (event instanceof PageSelectedEvent) {
            setupNumberController(((PageSelectedEvent) event).getPosition());
            handled = true;
        }

        // Update number from current controller
        if (event instanceof QuantityChangedEvent) {
            // Keeping _number in step means the next page connected starts from the quantity
            // chosen on the previous page.
            _number = ((QuantityChangedEvent) event).getQuantity();
        }

        // Forward to parent
        if (!handled && _eventHandler != null) {
            handled = _eventHandler.handleEvent(event);
        }

        return handled;
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {

        _layoutUI = componentFactory.create(LinearLayoutUI.class);

        // Create view pager
        _viewPagerUI = componentFactory.create(ViewPagerUI.class);
        _viewPagerUI.setSwipeEnabled(true);
        _layoutUI.addElement(_viewPagerUI);

        // Weight the view pager
        ViewPagerStyle viewPagerStyle = componentFactory.create(ViewPagerStyle.class);
        // A zero height with weight 1 lets the pager take the space the indicator leaves in the
        // layout.
        viewPagerStyle.setHeight(0.f);
        viewPagerStyle.setWeight(1.f);
        _viewPagerUI.applyStyle(viewPagerStyle);

        // Indicator
        CircleViewPagerIndicatorUI indicatorUI = componentFactory.create(CircleViewPagerIndicatorUI.class);
        indicatorUI.setEventHandler(this);
        _layoutUI.addElement(indicatorUI);

        // Create controllers
        List<NumberController> controllers = createNumberControllers(componentFactory);
        // The adapter has to be set before the first setupNumberController call, which reads
        // controllers from it.
        _viewPagerAdapter = new SwipeNumberPickerViewPagerAdapter(controllers);
        _viewPagerUI.setAdapter(_viewPagerAdapter);

        // Display first controller
        setupNumberController(0);

        // Apply view pager to indicator
        indicatorUI.setViewPager(_viewPagerUI);

        // Apply default style
        applyStyle(componentFactory.create(NumberPickerStyle.class));
    }

    /**
     * Out-of-range positions are ignored; with 2 controllers, -1 or 2 does nothing. This method
     * only moves the pager and does not rewire controllers itself.
     */
    public void selectController(int position) {
        if (position >= 0 && position < _viewPagerAdapter.getCount()) {
            _viewPagerUI.setCurrentItem(position);
        }
    }

    // **********************************************
    // * Helper

    private List<NumberController> createNumberControllers(
            ComponentFactory componentFactory) {
        // The pages, their number and their order all come from the controller factory component.
        SwipeNumberPickerChildControllerFactory controllerFactory = componentFactory.create(
                SwipeNumberPickerChildControllerFactory.class);

        return controllerFactory.createControllers();
    }

    /**
     * Old controller is disconnected first so it stops and no longer reports to this picker. The
     * position must be valid for the adapter, since getController reads it straight from the list.
     * Re-selecting the current position stops the same controller and starts it again.
     */
    private void setupNumberController(int position) {

        // Disconnect existing controller if any
        if (_currentController != null) {
            disconnectNumberController(_currentController);
        }

        // Connect new controller
        _currentController = _viewPagerAdapter.getController(position);
        connectNumberController(_currentController);
    }

    private void disconnectNumberController(NumberController controller) {
        // Remove handler
        controller.setEventHandler(null);

        // Stop tasks
        controller.stop();
    }

    /**
     * The handler is set first so any events raised during setModel, setNumber or start reach this
     * picker; start runs last, once the controller has the current state.
     */
    private void connectNumberController(NumberController controller) {

        // Setup handler
        controller.setEventHandler(this);

        // Apply model (if any)
        if (_model != null) {
            controller.setModel(_model);
        }

        // Update number
        controller.setNumber(_number);

        // Start tasks
        controller.start();
    }
}
