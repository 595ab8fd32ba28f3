/*
 * Shows a labeled price as a vertical list. A header row holds the label and the unit name, and
 * below it comes one line per scale-price entry, each built by a ScalePriceEntryLineController.
 * setPrice searches through nested prices for a scale price; any other price becomes a single
 * entry with limit 1. The display unit is stored so that lines rebuilt by a later setPrice still
 * get it. assemble must run before the other methods. The header is always child 0 of the layout,
 * and the entry lines follow it.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.shop.price.ScalePriceEntry;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(productId = LabeledScalePriceView.class, path = "commerce")
public class DefaultLabeledScalePriceView implements LabeledScalePriceView {

    private LinearLayoutUI _layoutUI;
    private TextUI _labelUI;
    private TextUI _unitUI;
    private Unit _priceDisplayUnit;
    /**
     * Null until the first setPrice, and replaced on every setPrice.
     */
    private List<ScalePriceEntryLineController> _controllerList;
    /**
     * Used to create entry lines after assembly, when assemble's factory parameter is no longer at
     * hand.
     */
    @Inject
    private ComponentFactory _factory;

    @Override
    public void applyStyle(LabeledPriceViewStyle style) {
        _layoutUI.applyStyle(style.getContainerStyle());
        _labelUI.applyStyle(style.getLabelStyle());
        _unitUI.applyStyle(style.getUnitStyle());
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _layoutUI = createLayoutUI(factory);
        LinearLayoutUI header = createHeaderUI(factory, context);
        _layoutUI.addElement(header);
        // Starts from a default style and switches the container to vertical so the header and
        // entry lines stack.
        LabeledPriceViewStyle priceViewStyle = factory.create(LabeledPriceViewStyle.class);
        priceViewStyle.getContainerStyle().setOrientation(LinearLayout.VERTICAL);
        applyStyle(priceViewStyle);
    }

    @Override
    public View getRoot() {
        return _layoutUI.getRoot();
    }

    @Override
    public void setVisibility(int visibility) {
        _layoutUI.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _layoutUI.getVisibility();
    }

    @Override
    public void setPrice(Price.Observable price) {
        // A null observable is treated the same as a null model.
        Price model = price != null ? price.getUnsafeModel() : null;

        // at first search for ScalePrice
        if (model != null && model.isAvailable()) {
            // Unwraps every NestedPrice layer down to the innermost base price. If that base is a
            // ScalePrice it replaces the model, so a scale price wrapped twice is still listed
            // entry by entry. Only available outer prices are unwrapped.
            Price basePrice = model;
            while (basePrice instanceof NestedPrice) {
                NestedPrice nestedPrice = (NestedPrice) basePrice;
                basePrice = nestedPrice.getBasePrice();
            }
            if (basePrice instanceof ScalePrice) {
                model = basePrice;
            }
        }

        // Unavailable scale prices, non-scale prices and null all fall into the single-entry
        // branch.
        if (model instanceof ScalePrice && model.isAvailable()) {
            ScalePrice scalePrice = (ScalePrice) model;
            List<ScalePriceEntry> scalePriceEntries = scalePrice.getScalePriceEntries();
            setScalePriceEntries(scalePriceEntries);
        } else {
            // The price, which may be null, becomes one entry with limit 1. The line controller
            // skips a null price but still sets the limit label.
            ScalePriceEntry singleEntry = new ScalePriceEntry(model, 1);
            List<ScalePriceEntry> singleEntries = new ArrayList<>();
            singleEntries.add(singleEntry);
            setScalePriceEntries(singleEntries);
        }
    }

    @Override
    public void setLabel(String label) {
        _labelUI.setText(label);
    }

    @Override
    public void setLabel(int resourceId) {
        _labelUI.setText(resourceId);
    }

    @Override
    public void setPriceDisplayUnit(Unit priceDisplayUnit, boolean showUnit) {
        // The unit text is null when the unit is null or showUnit is false, which clears the
        // header unit. The unit itself is still stored and passed to every current line even when
        // it is not shown.
        String unitText = priceDisplayUnit != null && showUnit ? priceDisplayUnit.getName() : null;
        _unitUI.setText(unitText);
        _priceDisplayUnit = priceDisplayUnit;
        // Before the first setPrice there are no lines; the stored unit is applied when they are
        // built.
        if (_controllerList != null) {
            for (ScalePriceEntryLineController controller : _controllerList) {
                controller.setPriceDisplayUnit(_priceDisplayUnit);
            }
        }
    }

    @Override
    public void setPriceDisplayUnit(Unit priceDisplayUnit) {
        setPriceDisplayUnit(priceDisplayUnit, true);
    }

    private LinearLayoutUI createHeaderUI(ComponentFactory factory, AssemblyContext context) {
        LinearLayoutUI headerLayout = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle headerLayoutStyle = factory.create(LinearLayoutStyle.class);
        headerLayoutStyle.setWidth(LayoutParams.MATCH_PARENT);
        headerLayoutStyle.setHeight(LayoutParams.WRAP_CONTENT);
        headerLayoutStyle.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.applyStyle(headerLayoutStyle);

        _labelUI = factory.create(TextUI.class);
        _unitUI = factory.create(TextUI.class);
        headerLayout.addElement(_labelUI);
        headerLayout.addElement(_unitUI);
        return headerLayout;
    }

    private LinearLayoutUI createLayoutUI(ComponentFactory factory) {
        return factory.create(LinearLayoutUI.class);
    }

    private void setScalePriceEntries(List<ScalePriceEntry> entries) {
        // Example: with the header and three entry lines, childCount is 4, so position 1 is
        // removed three times. Each removal shifts the next line into position 1, leaving only the
        // header. Removing at a fixed index keeps shifting indices from skipping children.
        int childCount = _layoutUI.getChildCount();
        if (childCount > 1) {
            for (int i = 1; i < childCount; i++) {
                _layoutUI.removeElementAtPosition(1);
            }
        }
        // A fresh list replaces the old one, so later unit updates reach only the current lines.
        _controllerList = new ArrayList<>();
        for (ScalePriceEntry entry : entries) {
            ScalePriceEntryLineController priceEntryController = _factory.create(ScalePriceEntryLineController.class);
            priceEntryController.setScalePriceEntry(entry);
            // Passes the stored unit so lines built after a unit change show it.
            priceEntryController.setPriceDisplayUnit(_priceDisplayUnit);

            ComponentUI controllerRoot = priceEntryController.getRoot();
            _layoutUI.addElement(controllerRoot);
            _controllerList.add(priceEntryController);
        }
    }

}
