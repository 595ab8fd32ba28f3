/*
 * Supplies the numpad's packaging-unit button: a title naming the packaging unit and a quantity
 * jump of one unit, both read from the model passed to setModel.
 */
package com.pelmeria.android.component.common.picker.numpad;

import com.pelmeria.android.component.common.positionedit.QuantityStepUtil;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=NumpadCustomButtonTitleStrategy.class)
public class DefaultNumpadCustomButtonTitleStrategy implements NumpadCustomButtonTitleStrategy {
    private QuantityPickerModel _model;

    @Override
    public void setModel(QuantityPickerModel _model) {
        this._model = _model;
    }

    @Override
    public String createTitle() {
        Unit r_packagingUnit = this.getPackagingUnit() ;

        // A non-null unit implies a model here; there is no title when the unit holds no more than
        // one quantity step.
        if (r_packagingUnit != null && r_packagingUnit.getQuantity() > this._model.getQuantityStep())
            return (r_packagingUnit.getName());
        else
            return (null);
    }

    @Override
    public Integer increaseQuantity(int currentQuantity) {
        Unit r_packagingUnit = this.getPackagingUnit() ;

        if (r_packagingUnit == null || this._model == null)
            return null;

        int packagingUnitQuantity = (r_packagingUnit.getQuantity());
        // Adds one packaging unit to the current quantity and snaps the sum using that unit's
        // quantity as the step.
        int newQuantity = QuantityStepUtil.floorToQuantityStep(currentQuantity + packagingUnitQuantity, packagingUnitQuantity);

        // Null means no increase is offered; a result equal to the maximum is still allowed.
        if (newQuantity > this._model.getMaximumQuantity())
            return null;

        return (newQuantity);
    }

    private Unit getPackagingUnit() {
        return (this._model != null) ? this._model.getPackagingUnit(): null;
    }
}
