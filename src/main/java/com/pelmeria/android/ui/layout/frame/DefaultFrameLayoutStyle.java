/*
 * Style object for frame layouts; it adds no properties of its own, so assembling it only runs the
 * shared StyleBase assembly.
 */
package com.pelmeria.android.ui.layout.frame;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = FrameLayoutStyle.class)
public class DefaultFrameLayoutStyle extends StyleBase implements FrameLayoutStyle, ComponentAssembly {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        // Keeps the base-class setup, which is the only work assembly does for this style.
        super.assemble(factory, assemblyContext);
    }
}
