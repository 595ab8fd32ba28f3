/*
 * Extends the default tile style so the title spans the container and always shows exactly two
 * centered lines. The container gets a fixed width per device instead of the icon width.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class MultilineFastAccessItemStyle extends DefaultFastAccessItemStyle {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        // The default assembly runs first, so the overrides below replace its title width, line
        // limits and container width.
        super.assemble(factory, assemblyContext);
        setupTitleStyle();
        setupContainerStyle();
    }

    private void setupTitleStyle() {
        TextStyle title = getTitleStyle();
        title.setWidth(LayoutParams.MATCH_PARENT);
        title.setMinLines(2);
        title.setMaxLines(2);
        title.setGravity(Gravity.CENTER);
    }

    private void setupContainerStyle() {
        float titleWidth = StyleUtil.getValueForDevice(71, 92);
        // This width reaches the controller as the item size for scroll indication.
        getContainerStyle().setWidth(titleWidth);
    }
}
