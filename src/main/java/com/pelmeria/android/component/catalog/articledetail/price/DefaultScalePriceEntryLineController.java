/*
 * Renders one scale-price entry as a horizontal row, with a minimum-quantity label on the left and
 * a SimplePriceView on the right. setScalePriceEntry fills both parts from the entry, and unit
 * changes go to the price view. The label style is kept in a field, so color and size changes edit
 * it and re-apply it to the label. assemble must run first, and the injected Android Context
 * formats the quantity text.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.ScalePriceEntry;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(productId = ScalePriceEntryLineController.class, path = "commerce")
public class DefaultScalePriceEntryLineController implements ScalePriceEntryLineController {

    private LinearLayoutUI _layoutUI;
    private TextUI _labelUI;
    /**
     * Kept so later color and size changes edit the same style and keep earlier settings.
     */
    private TextStyle _labelUIStyle;
    private SimplePriceView _priceView;

    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _layoutUI = factory.create(LinearLayoutUI.class);

        _labelUI = factory.create(TextUI.class);
        _layoutUI.addElement(_labelUI);

        _priceView = factory.create(SimplePriceView.class);
        _layoutUI.addElement(_priceView);

        LinearLayoutStyle scalePriceContainerStyle = factory.create(LinearLayoutStyle.class);
        _labelUIStyle = factory.create(SecondaryTextStyle.class);

        scalePriceContainerStyle.setWidth(LayoutParams.MATCH_PARENT);
        scalePriceContainerStyle.setHeight(LayoutParams.WRAP_CONTENT);
        scalePriceContainerStyle.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 lets the label take the remaining width and keeps the price view
        // at the row's end.
        _labelUIStyle.setWidth(0);
        _labelUIStyle.setWeight(1f);
        // The text style is secondary, but the color comes from the primary text color resource.
        _labelUIStyle.setTextColorResourceId(R.color.text_primary_default);

        _labelUI.applyStyle(_labelUIStyle);
        _layoutUI.applyStyle(scalePriceContainerStyle);
    }

    @Override
    public ComponentUI getRoot() {
        return _layoutUI;
    }

    @Override
    public void setLabelColor(int color) {
        _labelUIStyle.setTextColor(color);
        _labelUI.applyStyle(_labelUIStyle);
    }

    @Override
    public void setLabelSize(int sizeInSp) {
        _labelUIStyle.setTextSize(sizeInSp);
        _labelUI.applyStyle(_labelUIStyle);
    }

    @Override
    public void setLimit(int limit) {
        // The limit fills the string resource's placeholder; for example, limit 10 is formatted
        // into that resource's text with 10.
        String text = _context.getString(R.string.scale_price_from_quantity, limit);
        _labelUI.setText(text);
    }

    @Override
    public void setPrice(Price price) {
        // A null price leaves whatever price the view showed before.
        if (price != null) {
            _priceView.setPrice(price.getObservable());
        }
    }

    @Override
    public void setPriceDisplayUnit(Unit priceDisplayUnit) {
        _priceView.setPriceDisplayUnit(priceDisplayUnit);
    }

    @Override
    public void setScalePriceEntry(ScalePriceEntry scalePriceEntry) {
        // A null entry does nothing; otherwise the price is set before the limit label.
        if (scalePriceEntry != null) {
            setPrice(scalePriceEntry.getPrice());
            setLimit(scalePriceEntry.getLimit());
        }
    }
}
