/*
 * Renders the price header of a quantity picker inside the container provided by
 * PriceProxyController. The header is a vertical linear layout: child 0 is a right-aligned unit
 * label, and child 1 is a labeled price view that updateViewWithNewPriceType fills. assemble must
 * run first, because it creates the layout, the unit label and the price view style that is
 * shared. When the price type changes, the price view is replaced by a scale or a simple variant,
 * and updateView pushes the current price into it. The display unit and the show flag are stored
 * here and reapplied by updateUnit to whichever price view is current.
 */
package com.pelmeria.wholesale.component.common.picker.header;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.articledetail.price.LabeledPriceView;
import com.pelmeria.android.component.catalog.articledetail.price.LabeledPriceViewStyle;
import com.pelmeria.android.component.catalog.articledetail.price.LabeledScalePriceView;
import com.pelmeria.android.component.catalog.articledetail.price.LabeledSimplePriceView;
import com.pelmeria.android.component.common.picker.header.QuantityPickerPriceController;
import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.catalog.price.PriceProxyController;

import java.util.Objects;

@Product(productId = QuantityPickerPriceController.class, path = "commerce/wholesale")
public class DefaultQuantityPickerPriceController extends PriceProxyController implements QuantityPickerPriceController {

    /**
     * Kept as a field because price views are created after assemble, when the price type changes.
     */
    @Inject
    private ComponentFactory _factory;
    /**
     * One style instance is shared by every price view created here, and its container orientation
     * is rewritten on each swap.
     */
    private LabeledPriceViewStyle _labeledPriceViewStyle;
    private LinearLayoutUI _layoutUI;
    private TextUI _unitUI;
    private LabeledPriceView _labeledPriceView;
    private Unit _priceDisplayUnit;
    /**
     * The unit is shown unless showPriceUnit(false) is called.
     */
    private boolean _showPriceUnit = true;
    private TextStyle _unitStyle;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        super.assemble(componentFactory, context);
        _layoutUI = componentFactory.create(LinearLayoutUI.class);
        LinearLayoutStyle layoutStyle = componentFactory.create(LinearLayoutStyle.class);
        // The unit label sits above the price view added later.
        layoutStyle.setOrientation(LinearLayout.VERTICAL);
        layoutStyle.setWidth(LayoutParams.MATCH_PARENT);
        Padding padding = AppTheme.getDefaultPadding();
        layoutStyle.setPaddingTop(padding.top);
        layoutStyle.setPaddingBottom(padding.bottom);
        layoutStyle.setPaddingLeft(padding.left);
        layoutStyle.setPaddingRight(padding.right);

        _unitUI = componentFactory.create(TextUI.class);
        _unitStyle = componentFactory.create(PrimaryTextStyle.class);
        _unitStyle.setLayoutGravity(Gravity.RIGHT);
        _unitUI.applyStyle(_unitStyle);
        _layoutUI.addElement(_unitUI);
        getContainer().addChild(_layoutUI);
        _layoutUI.applyStyle(layoutStyle);
        _labeledPriceViewStyle = componentFactory.create(LabeledPriceViewStyle.class);
    }

    @Override
    public ComponentUI getComponent() {
        return getContainer();
    }

    @Override
    public void setPriceDisplayUnit(Unit unit) {
        // Objects.equals lets null units compare without error and skips redundant refreshes; a
        // null unit ends up hiding the label in updateUnit.
        if (!Objects.equals(_priceDisplayUnit, unit)) {
            _priceDisplayUnit = unit;
            updateUnit();
        }
    }

    @Override
    public void showPriceUnit(boolean show) {
        if (_showPriceUnit != show) {
            _showPriceUnit = show;
            updateUnit();
        }
    }

    @Override
    protected void setupLayoutStyle(FrameLayoutStyle style) {
        style.setWidth(LayoutParams.MATCH_PARENT);
        style.setHeight(LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void updateView() {
        super.updateView();
        // Until the first price-type swap there is no price view, so the price is pushed only once
        // one exists.
        if (_labeledPriceView != null) {
            Price price = getPrice();
            if (price != null) {
                _labeledPriceView.setPrice(price.getObservable());
            } else {
                // Clearing the view keeps a stale price from staying on screen when the price goes
                // away.
                _labeledPriceView.setPrice(null);
            }
        }
    }

    @Override
    protected void updateViewWithNewPriceType(boolean isScalePrice) {
        // Child 0 is the unit label, so any child at index 1 is the previous price view; the check
        // lets the first call run when no price view exists yet.
        if (_layoutUI.getChildCount() > 1) {
            _layoutUI.removeElementAtPosition(1);//remove old price view
        }
        if (isScalePrice) {
            _labeledPriceView = _factory.create(LabeledScalePriceView.class);
            // A scale price uses a vertical container, while a simple price uses a horizontal one.
            _labeledPriceViewStyle.getContainerStyle().setOrientation(LinearLayout.VERTICAL);
        } else {
            _labeledPriceView = _factory.create(LabeledSimplePriceView.class);
            _labeledPriceViewStyle.getContainerStyle().setOrientation(LinearLayout.HORIZONTAL);
        }
        // The new view receives the stored unit at once, so the swap does not lose it.
        _labeledPriceView.setPriceDisplayUnit(_priceDisplayUnit);
        _labeledPriceView.applyStyle(_labeledPriceViewStyle);
        _labeledPriceView.setLabel(R.string.price);
        _layoutUI.addElement(_labeledPriceView);

        // The unit label must be recomputed because scale and simple views handle the unit
        // differently.
        updateUnit();
    }


    @Override
    protected boolean hasScalePrice() {
        Price p = getPrice();

        // This unwraps nested prices down to the innermost base price, so a wrapper around a scale
        // price still counts as a scale price. A null price skips the loop and reaches
        // isScalePrice as null.
        while (p instanceof NestedPrice) {
            p = ((NestedPrice)p).getBasePrice();
        }

        return isScalePrice(p);
    }

    private void updateUnit() {
        // The label starts hidden; it becomes visible only for a non-scale view with showing
        // enabled and a non-null unit.
        int visibility = View.GONE;

        // A scale view displays the unit itself from the unit and the show flag, so the separate
        // label stays hidden.
        if (_labeledPriceView instanceof LabeledScalePriceView) {
            ((LabeledScalePriceView)_labeledPriceView).setPriceDisplayUnit(_priceDisplayUnit, _showPriceUnit);
        } else {
            // When showing is off, the old text is left in place but the label is hidden.
            if (_showPriceUnit) {
                if (_priceDisplayUnit != null) {
                    _unitUI.setText(_priceDisplayUnit.getName());
                    visibility = View.VISIBLE;
                } else {
                    _unitUI.setText(null);
                }
            }

            // This runs before the first swap as well, when there is no price view yet, so the
            // null check is needed.
            if (_labeledPriceView != null) {
                _labeledPriceView.setPriceDisplayUnit(_priceDisplayUnit);
            }
        }
        _unitUI.setVisibility(visibility);

        _unitUI.applyStyle(_unitStyle);
    }
}
