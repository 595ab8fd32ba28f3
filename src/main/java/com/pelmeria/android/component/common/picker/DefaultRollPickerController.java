/*
 * Drives a scrolling number picker whose rows stand for multiples of the quantity step. A picker
 * value times the step gives the quantity, and a quantity divided by the step gives the picker
 * value. setModel takes the step and bounds from the model, clamps and rounds the held number to
 * them, and redraws; setNumber does the same for a new number. Picker scrolling always updates
 * _number, but only between start and stop, with an event handler set, does it also send a
 * QuantityChangedEvent. assemble inflates the view and must run before the other methods.
 */
package com.pelmeria.android.component.common.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.component.common.positionedit.quantityedit.IfxNumberPicker;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumberPickerDrawingDelegate;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumberPickerRowAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = RollPickerController.class)
public class DefaultRollPickerController implements RollPickerController, ComponentAssembly {

    @Inject
    private Context _context;

    private EventHandler _eventHandler;

    private View _view;
    private IfxNumberPicker _numberPicker;
    private View _deleteButton;

    private NumberPickerRowAdapter _numberPickerRowAdapter;

    /**
     * Held in quantity units, not picker positions.
     */
    private int _number;
    private boolean _canDelete;

    /**
     * The step starts at 1 and both bounds start at -1, which adjustNumberIfNecessary treats as no
     * bound until a model arrives.
     */
    private int _step = 1;
    private int _minimumValue = -1;
    private int _maximumValue = -1;

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void start() {
        if (_eventHandler != null) {
            enableListeners();
        }
    }

    @Override
    public void stop() {
        if (_eventHandler != null) {
            disableListeners();
        }
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setModel(QuantityPickerModel model) {

        // The row adapter gets the same model so its rows map positions with the same step.
        _numberPickerRowAdapter.setQuantityPickerModel(model);

        int step = model.getQuantityStep();
        int maximumValue = model.getMaximumQuantity();
        int minimumValue = model.getMinimumQuantity();

        // a deletable quantity may go down to zero
        if (model.canDelete()) {
            // When deletion is allowed, the model's minimum is replaced by zero before the
            // comparison below.
            minimumValue = 0;
        }

        if (_step != step || maximumValue != _maximumValue || minimumValue != _minimumValue) {

            _step = step;
            _maximumValue = maximumValue;
            _minimumValue = minimumValue;

            // The picker's limits are set before the number, so the value set afterwards is
            // checked against the new range.
            updateMinimumValue();
            updateMaximumValue();
            updateNumber();

            // initiate an invalidate/redraw of the whole view
            _numberPicker.invalidate();
        }

        setCanDelete(model.canDelete());
    }

    @Override
    public void setNumber(int number) {
        // An equal number skips the update entirely, so no clamping, event or redraw happens.
        if (_number != number) {
            _number = number;

            updateNumber();

            // initiate an invalidate/redraw of the whole view
            _numberPicker.invalidate();
        }
    }

    @Override
    public int getNumber() {
        // Reads the picker's current value rather than the cached _number.
        return pickerValueToQuantity(_numberPicker.getValue());
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _numberPickerRowAdapter = factory.create(NumberPickerRowAdapter.class);

        _view = LayoutInflater.from(_context).inflate(R.layout.number_picker_controller, null);

        _numberPicker = (IfxNumberPicker) _view.findViewById(R.id.number_picker);
        _numberPicker.setDrawDelegate(new NumberPickerDrawingDelegate(_context, _numberPickerRowAdapter));

        _deleteButton = _view.findViewById(R.id.delete_button);
        _deleteButton.setVisibility(View.GONE);


        // Installs the listener that sends no events, so scrolling keeps _number current even
        // before start.
        disableListeners();
    }

    public void setCanDelete(boolean canDelete) {
        if (_canDelete != canDelete) {
            _canDelete = canDelete;
        }
    }

    private void updateNumber() {
        adjustNumberIfNecessary();

        int pickerValue = quantityToPickerValue(_number);

        _numberPicker.setValue(pickerValue);
    }

    private void updateMinimumValue() {
        int minPickerValue = quantityToPickerValue(_minimumValue);
        _numberPicker.setMinValue(minPickerValue);
    }

    private void updateMaximumValue() {
        int maxPickerValue = quantityToPickerValue(_maximumValue);
        _numberPicker.setMaxValue(maxPickerValue);
    }

    private void enableListeners() {
        // Replaces the silent listener. Each scroll stores the quantity and reports it, such as
        // picker value 3 with step 5 giving 15.
        _numberPicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            _number = pickerValueToQuantity(newValue);
            sendQuantityChangedEvent(_number);
        });
    }

    private void disableListeners() {
        _numberPicker.setOnValueChangedListener((picker, oldValue, newValue) ->
                _number = pickerValueToQuantity(newValue));
    }

    private int pickerValueToQuantity(int pickerValue) {
        return pickerValue * _step;
    }

    private int quantityToPickerValue(int number) {
        // Integer division truncates. With step 5, a maximum of 12 becomes picker value 2, so the
        // largest row shows quantity 10.
        return number / _step;
    }

    private void adjustNumberIfNecessary() {
        int number = _number;

        // check upper and lower bounds
        if (_maximumValue != -1 && number > _maximumValue) {
            number = _maximumValue;
        } else if (_minimumValue != -1 && number < _minimumValue) {
            number = _minimumValue;
        }

        // check if number is a multiple of one step
        if (number % _step != 0) {
            number = (int) (Math.ceil(number / (double) _step) * _step);
        }

        // An adjusted number is reported even before start whenever an event handler is set.
        if (number != _number) {
            _number = number;
            sendQuantityChangedEvent(_number);
        }
    }

    private void sendQuantityChangedEvent(int quantity) {
        if (_eventHandler != null) {
            QuantityChangedEvent quantityChangedEvent = new QuantityChangedEvent(quantity);
            _eventHandler.handleEvent(quantityChangedEvent);
        }
    }
}
