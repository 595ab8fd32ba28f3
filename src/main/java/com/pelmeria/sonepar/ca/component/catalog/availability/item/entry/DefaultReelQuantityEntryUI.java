/*
 * Single horizontal row showing a reel name and its quantity in secondary text style. assemble
 * builds the layout once and keeps the two text components. setEntry fills them and can be called
 * repeatedly.
 */
package com.pelmeria.sonepar.ca.component.catalog.availability.item.entry;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.ca.resources.ReelQuantityEntry;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = ReelQuantityEntryUI.class)
public class DefaultReelQuantityEntryUI extends ComponentUIBase implements ReelQuantityEntryUI, ComponentAssembly {

    private TextUI _reelName;
    private TextUI _quantity;

    @Override
    public void setEntry(ReelQuantityEntry entry) {
        _reelName.setText(entry.getReelName());
        _quantity.setText(entry.getQuantity());
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        LinearLayoutUI linearLayout = factory.create(LinearLayoutUI.class);
        // The linear layout's view is this component's root, so the row is what callers add to
        // their container.
        setRoot(linearLayout.getRoot());

        LinearLayoutStyle containerStyle = factory.create(LinearLayoutStyle.class);
        containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        containerStyle.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.applyStyle(containerStyle);

        // Reel Name
        _reelName = factory.create(TextUI.class);
        // Added before the quantity, so the reel name sits on the left.
        linearLayout.addElement(_reelName);

        SecondaryTextStyle reelNameStyle = factory.create(SecondaryTextStyle.class);
        // Width 0 with weight 1 makes the name take all space the quantity leaves. On a 300 px row
        // with a 60 px quantity, the name gets 240 px.
        reelNameStyle.setWidth(0);
        reelNameStyle.setWeight(1);
        _reelName.applyStyle(reelNameStyle);

        // Quantity
        _quantity = factory.create(TextUI.class);
        linearLayout.addElement(_quantity);

        SecondaryTextStyle quantityStyle = factory.create(SecondaryTextStyle.class);
        // No weight is set, so the quantity keeps the width its own style gives it and stays at
        // the right end.
        _quantity.applyStyle(quantityStyle);
    }

}
