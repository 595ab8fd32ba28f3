/*
 * Supplies the availability list's style as a copy of the generic vertical list style made by the
 * same component factory.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import com.pelmeria.android.ui.list.ListStyleBase;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AvailabilityListStyle.class)
public class DefaultAvailabilityListStyle extends ListStyleBase implements AvailabilityListStyle {
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        // The base assembly runs first, so copyFrom then overwrites its settings with those of the
        // vertical style.
        super.assemble(componentFactory, context);
        final VerticalListStyle verticalListStyle = componentFactory.create(VerticalListStyle.class);
        copyFrom(verticalListStyle);
    }
}
