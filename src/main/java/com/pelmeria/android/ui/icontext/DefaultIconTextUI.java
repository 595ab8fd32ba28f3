/*
 * Builds an icon-and-text row. assemble creates a linear container and adds an image child and
 * then a text child to it. It then applies the factory's IconTextStyle, which passes each
 * sub-style down to the matching child. setModel and applyStyle use these children, so they only
 * work after assemble has run.
 */
package com.pelmeria.android.ui.icontext;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = IconTextUI.class)
public class DefaultIconTextUI extends ComponentUIBase implements ComponentAssembly, IconTextUI {
    private LinearLayoutUI _container;
    private ImageUI _iconUi;
    private TextUI _textUi;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        // The container's root view becomes this component's root, so the parent layout shows the
        // container and the two children inside it.
        setRoot(_container.getRoot());

        _iconUi = factory.create(ImageUI.class);
        // Children are added in this order, so the icon comes before the text in the container.
        _container.addElement(_iconUi);

        _textUi = factory.create(TextUI.class);
        _container.addElement(_textUi);

        // The style is applied last because applyStyle reaches into _container, _iconUi and
        // _textUi; calling it earlier would hit null fields.
        applyStyle(factory.create(IconTextStyle.class));
    }

    @Override
    public void setModel(IconTextModel model) {
        // A null model throws here. The image component restyles itself after each image change.
        _iconUi.setImageResourceId(model.iconResourceId);
        _textUi.setText(model.text);
    }

    @Override
    public void applyStyle(IconTextStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _iconUi.applyStyle(style.getIconStyle());
        _textUi.applyStyle(style.getTextStyle());
    }
}
