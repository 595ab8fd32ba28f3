/*
 * Multi-line text component: assemble creates a multi-line text UI and hands it to the shared text
 * base, and init leaves all setup to that base.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.configuration.MultiLineTextFormField;
import com.pelmeria.android.component.form.ui.text.MultiLineTextFormUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = MultiLineTextFormComponent.class)
public class DefaultMultiLineTextFormComponent extends TextFormComponentBase implements MultiLineTextFormComponent, ComponentAssembly {

    public DefaultMultiLineTextFormComponent() { }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        setTextFormUI(componentFactory.create(MultiLineTextFormUI.class));
    }

    @Override
    public void init(MultiLineTextFormField formField) {
        super.init(formField);
    }
}
