/*
 * Single-line text form. It runs TextFormUIBase's assembly and then applies the style the factory
 * yields for SingleLineTextFormStyle. It also lets callers set the edit text's input type.
 */
package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = SingleLineTextFormUI.class)
public class DefaultSingleLineTextFormUI extends TextFormUIBase implements SingleLineTextFormUI, ComponentAssembly {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        applyStyle(factory.create(SingleLineTextFormStyle.class));
    }

    @Override
    public void setInputType(int inputType) {
        // Forwards the value unchanged to the underlying edit text, so it accepts the same input
        // type flags that element does.
        getEditText().setInputType(inputType);
    }
}
