/*
 * Builds a store-detail list item that shows the store name above its postal address, using a
 * vertical container that holds two text elements. assemble creates the three UI parts through the
 * factory and applies the default style, so it must run before getView or setModel. setModel
 * writes the store name, plus the text built by createAddressText from the model's store. The
 * class is registered under StoreDetailAddressItem, which is the product id the model sets.
 */
package com.pelmeria.android.component.storelocator.item.address;

import android.view.View;

import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = StoreDetailAddressItem.class, path = "commerce")
public class DefaultStoreDetailAddressItem implements StoreDetailAddressItem, ComponentAssembly {

    private LinearLayoutUI _container;
    private TextUI _title;
    private TextUI _text;

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        _title = factory.create(TextUI.class);
        _text = factory.create(TextUI.class);

        _container.addElement(_title);
        _container.addElement(_text);

        // The style comes from the factory, so a different StoreDetailAddressItemStyle product
        // changes the look without touching this class; applyStyle needs the three fields created
        // above.
        applyStyle(factory.create(StoreDetailAddressItemStyle.class));
    }

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(final StoreDetailAddressItemModel model) {
        _title.setText(model.store.getName());
        _text.setText(createAddressText(model.store));
    }

    @Override
    public void applyStyle(final StoreDetailAddressItemStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _title.applyStyle(style.getTitleStyle());
        _text.applyStyle(style.getTextStyle());
    }

    /**
     * Puts the street and the optional number on the first line, and the zip and town on the
     * second; for street Main, number 5, zip 12345 and town Springfield the result is "Main
     * 5\n12345 Springfield".
     */
    protected String createAddressText(final Store store) {
        final PostalAddress address = store.getPostalAddress();
        String addressText = address.getStreet();
        final String streetNumber = address.getStreetNumber();
        if (streetNumber != null) {
            addressText += " " + streetNumber;
        }

        addressText += "\n" + address.getZip() + " " + address.getTown();

        return addressText;
    }
}
