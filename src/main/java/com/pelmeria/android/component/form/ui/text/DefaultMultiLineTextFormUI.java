/*
 * Multi-line text form. It runs TextFormUIBase's assembly, then applies the style the factory
 * yields for MultiLineTextFormStyle, such as DefaultMultiLineTextFormStyle. The style is applied
 * only after super.assemble has built the form.
 */
package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = MultiLineTextFormUI.class)
public class DefaultMultiLineTextFormUI extends TextFormUIBase implements MultiLineTextFormUI, ComponentAssembly {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        applyStyle(factory.create(MultiLineTextFormStyle.class));
    }
}
