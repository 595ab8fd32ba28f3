/*
 * Labels a row with its packaging unit count, such as 3 x and the unit name, when the row's
 * quantity is a whole number of units and a unit is larger than one step. Otherwise it keeps the
 * base marker glyph. The unit is refreshed on each model change after the base class caches the
 * step and availability. Row text is aligned to the start.
 */
package com.pelmeria.android.component.common.picker;

import com.pelmeria.android.component.common.positionedit.quantityedit.NumberPickerRowAdapter;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = NumberPickerRowAdapter.class)
public class PackagingUnitNumberPickerRowAdapter extends BasicNumberPickerRowAdapter {

    private Unit _packagingUnit;

    @Override
    public boolean hasSecondaryText(int position) {
        return true;
    }

    @Override
    public String getSecondaryText(int position) {

        String text = super.getSecondaryText(position);

        if (_packagingUnit != null) {

            int quantity = positionToQuantity(position);
            int packagingUnitQuantity = _packagingUnit.getQuantity();
            int quantityStep = getStep();
            // For example, with a unit of 6 and step 2, quantity 12 shows 2 x and the name, while
            // 8 keeps the glyph. With a unit of 2 and step 2, the glyph is always kept.
            if (shallDisplayPackagingUnit(quantity, packagingUnitQuantity, quantityStep)) {
                int packagingUnitCount = quantity / packagingUnitQuantity;
                text = packagingUnitCount + " x " + _packagingUnit.getName();
            }
        }

        return text;
    }

    @Override
    public HorizontalAlignment getPrimaryTextHorizontalAlignment() {
        return HorizontalAlignment.START;
    }

    @Override
    public void onQuantityPickerModelChanged(QuantityPickerModel model) {
        super.onQuantityPickerModelChanged(model);

        _packagingUnit = model.getPackagingUnit();
    }

    private boolean shallDisplayPackagingUnit(int quantity, int packagingUnitQuantity, int step) {
        // show the packaging unit only if it is larger than one step
        // and the quantity is a whole multiple of it
        boolean useStep = packagingUnitQuantity <= step || quantity % packagingUnitQuantity != 0;

        return !useStep;
    }
}
