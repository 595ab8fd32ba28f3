/*
 * Supplies the text and colors for each row of a number picker, where a row's quantity is its
 * position times the quantity step. It listens to a quantity picker model. setQuantityPickerModel
 * registers it, and each change notification copies the model's availability provider and step
 * into fields that the row methods then read. Colors for nonzero quantities come from an
 * availability visualization strategy created in assemble, so assemble must run before
 * getSecondaryColor is asked for such a row.
 */
package com.pelmeria.android.component.common.picker;

import android.graphics.Color;
import android.os.Build;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.positionedit.quantityedit.NumberPickerRowAdapter;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class BasicNumberPickerRowAdapter implements NumberPickerRowAdapter, ComponentAssembly, QuantityPickerModelListener {

    /**
     * Created in assemble and dereferenced by getSecondaryColor for every row whose quantity is
     * not zero.
     */
    private AvailabilityVisualizationStrategy _visualizationStrategy;
    private AvailabilityProvider _availabilityProvider;
    private QuantityPickerModel _quantityPickerModel;
    /**
     * Stays zero until the first model change notification, so until then every position maps to
     * quantity 0.
     */
    private int _step;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _visualizationStrategy = factory.create(AvailabilityVisualizationStrategy.class);
    }

    @Override
    public int getSecondaryColor(int position) {
        final int quantity = positionToQuantity(position);

        // Quantity zero is drawn black without consulting the provider. For example, with step 5,
        // position 0 gives quantity 0 and black, while position 2 gives quantity 10 and an
        // availability color.
        if (quantity == 0) {
            return Color.BLACK;
        }
        else {
            // Falls back to UNKNOWN while the model has not delivered a provider, or has delivered
            // null.
            Availability availability = Availability.UNKNOWN;

            if (_availabilityProvider != null) {
                availability = _availabilityProvider.getAvailability(quantity);
            }

            return _visualizationStrategy.getTextColor(availability);
        }
    }

    @Override
    public boolean hasSecondaryText(int position) {
        return true;
    }

    @Override
    public String getPrimaryText(int position) {
        final int quantity = positionToQuantity(position);
        return String.valueOf(quantity);
    }

    @Override
    public String getSecondaryText(int position) {
        // The row marker is the same for every position, but the glyph depends on the API level:
        // one character from Android M on and another one before it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? "⬤" : "●";
    }

    @Override
    public int getPrimaryColor(int position) {
        return Color.BLACK;
    }

    @Override
    public HorizontalAlignment getPrimaryTextHorizontalAlignment() {
        return HorizontalAlignment.CENTER;
    }

    @Override
    public void setQuantityPickerModel(QuantityPickerModel quantityPickerModel) {

        // Setting the same model again does nothing, so this listener is never registered twice.
        // When the model is swapped, the adapter detaches from the old one first. The new model is
        // dereferenced without a check, so it must not be null.
        if (_quantityPickerModel != quantityPickerModel) {

            if (_quantityPickerModel != null) {
                _quantityPickerModel.removeQuantityPickerModelListener(this);
            }

            _quantityPickerModel = quantityPickerModel;
            quantityPickerModel.addQuantityPickerModelListener(this);
        }
    }

    @Override
    public void onQuantityPickerModelChanged(QuantityPickerModel model) {
        // Only these two values are cached, and the row methods read the fields instead of the
        // model.
        _availabilityProvider = model.getAvailabilityProvider();
        _step = model.getQuantityStep();
    }

    /**
     * Transforms position to quantity.
     * @param position Value from NumberPicker.
     * @return Quantity representation of the position value.
     */
    protected int positionToQuantity(int position) {
        // A step of 1 means that every value in the NumberPicker is a quantity. (No scaling)
        // A step of 5 means that every value in the NumberPicker stands for 5 quantity units. (Scaling)
        return position * _step;
    }

    /**
     * Gets the currently defined quantity step.
     * @return Quantity step. It defines how many quantity units each value in the NumberPicker
     * stands for.
     */
    protected int getStep() {
        return _step;
    }
}
