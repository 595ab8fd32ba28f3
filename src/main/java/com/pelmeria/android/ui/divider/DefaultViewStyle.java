/*
 * Sets the defaults for a plain view used as a divider line, registered as the "commerce"
 * ViewStyle product. After the base assembly it sets the height from StyleUtil.pixelToDp(1), makes
 * the width fill the parent, and sets the same color literal that DefaultDividerStyle uses.
 */
package com.pelmeria.android.ui.divider;

import android.view.ViewGroup;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ViewStyle.class)
public class DefaultViewStyle extends StyleBase implements ViewStyle, ComponentAssembly {
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // Runs first so that these three values override the base defaults.
        super.assemble(componentFactory, assemblyContext);
        this.setHeight(StyleUtil.pixelToDp(1));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundColor(-2302756);
    }
}
