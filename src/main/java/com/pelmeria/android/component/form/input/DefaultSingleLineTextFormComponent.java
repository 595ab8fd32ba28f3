/*
 * Single-line text component: assemble creates a single-line text UI for the shared text base, and
 * init applies the configured keyboard type on top of the base setup.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.configuration.SingleLineTextFormField;
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SingleLineTextFormComponent.class)
public class DefaultSingleLineTextFormComponent extends TextFormComponentBase implements SingleLineTextFormComponent, ComponentAssembly {

    public DefaultSingleLineTextFormComponent() { }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        setTextFormUI(componentFactory.create(SingleLineTextFormUI.class));
    }

    @Override
    public void init(SingleLineTextFormField formField) {
        super.init(formField);
        // The type check keeps init from failing if a different text UI was installed; in that
        // case the keyboard type is not applied.
        if (getTextFormUI() instanceof SingleLineTextFormUI) {
            SingleLineTextFormUI textForm = (SingleLineTextFormUI) getTextFormUI();
            // keyboardType is not optional in the configuration and must be non-null here, or this
            // call throws NullPointerException.
            textForm.setInputType(formField.keyboardType.getInputType());
        }
    }
}
