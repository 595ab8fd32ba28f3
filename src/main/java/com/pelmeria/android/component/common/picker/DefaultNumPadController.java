/*
 * Wraps a NumPad view as a number controller. Entered values are capped at the model's maximum
 * quantity and reported to the event handler as a QuantityChangedEvent. assemble builds the pad
 * and the custom button title strategy. setModel updates the cap and the bottom-left button label.
 * start and stop attach and detach this object as the pad's listener only when an event handler is
 * set, so setEventHandler must come before start for input to be reported.
 */
package com.pelmeria.android.component.common.picker;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.component.common.picker.numpad.NumpadCustomButtonTitleStrategy;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumPad;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.MaximumPerOrderUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = NumPadController.class)
public class DefaultNumPadController implements NumPadController, ComponentAssembly, NumPad.NumPadListener {

    @Inject
    private Context _context;

    private NumpadCustomButtonTitleStrategy _customButtonTitleStrategy;

    private EventHandler _eventHandler;
    private NumPad _numPad;
    /**
     * Starts at the absolute maximum from MaximumPerOrderUtil until a model supplies its own
     * maximum quantity.
     */
    private int _maximumValue = MaximumPerOrderUtil.getAbsoluteMaximum();

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _numPad = new NumPad(_context);
        _customButtonTitleStrategy = factory.create(NumpadCustomButtonTitleStrategy.class);
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void start() {
        _numPad.setResetOnNextInput();

        // Without an event handler no listener is attached, so typed values are neither capped nor
        // reported.
        if (_eventHandler != null) {
            _numPad.setNumPadListener(this);
        }
    }

    @Override
    public void stop() {
        if (_eventHandler != null) {
            _numPad.setNumPadListener(null);
        }
    }

    @Override
    public void setModel(QuantityPickerModel model) {
        int maximumQuantity = model.getMaximumQuantity();

        // The shown value is clamped only when the maximum changes, and Math.min never raises it.
        // For example, with the pad at 80 and a new maximum of 50, the pad is set to 50, while a
        // pad at 30 stays at 30.
        if (_maximumValue != maximumQuantity) {

            _maximumValue = maximumQuantity;

            int value = _numPad.getValue();
            int actualValue = Math.min(value, _maximumValue);
            _numPad.setValue(actualValue);
        }

        // The strategy gets the model before createTitle, so the label is built from the current
        // model.
        _customButtonTitleStrategy.setModel(model);
        String title = _customButtonTitleStrategy.createTitle();
        _numPad.setBottomLeftButtonLabel(title);
    }

    @Override
    public void onValueChanged(int value) {
        // Input above the cap is clamped and written back to the pad. For example, with maximum 50
        // and 57 typed, the pad shows 50 and the event carries 50.
        if (value > _maximumValue) {
            value = _maximumValue;
            _numPad.setValue(value);
        }

        if (_eventHandler != null) {
            _eventHandler.handleEvent(new QuantityChangedEvent(value));
        }
    }

    @Override
    public void onBottomLeftButtonClicked() {
        // A null result leaves the pad unchanged. Otherwise the new value goes through
        // onValueChanged, so the cap and the event apply just as they do for typed input.
        Integer value = _customButtonTitleStrategy.increaseQuantity(_numPad.getValue());

        if (value != null) {
            _numPad.setValue(value);
            onValueChanged(value);
        }
    }

    @Override
    public View getView() {
        return _numPad;
    }

    @Override
    public void setNumber(int number) {
        _numPad.setValue(number);
    }

    @Override
    public int getNumber() {
        return _numPad.getValue();
    }
}
