/*
 * Starts from the default list style and replaces the height, side padding and divider size with
 * device values for two-line tiles. Background, top padding and clipping stay as inherited.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class MultilineFastAccessListStyle extends DefaultFastAccessListStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        super.assemble(factory, assemblyContext);
        float screenFactor = StyleUtil.getFactor(320, 768);
        setHeight(StyleUtil.getValueForDevice(82, 103));
        setPaddingLeft(StyleUtil.getValueForDevice(10, 24));
        setPaddingRight(StyleUtil.getValueForDevice(10, 24));
        // The second divider value is scaled by the same factor the parent style uses.
        setDividerSize(StyleUtil.getValueForDevice(4, (int) (10.0f * screenFactor)));

    }
}
