/*
 * List style for the legacy fast-access row. It builds on the default style, then sets its own
 * height, padding and gap between items.
 */
package com.pelmeria.wholesale.component.world.legacy;

import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.wholesale.component.world.fastaccess.DefaultFastAccessListStyle;

public class LegacyFastAccessListStyle extends DefaultFastAccessListStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);

        // The list takes the height of its items.
        setHeight(LayoutParams.WRAP_CONTENT);

        // Vertical padding follows the app theme default, while the 16 horizontal padding and the
        // 20 item gap are fixed values.
        Padding padding = AppTheme.getDefaultPadding();
        setPaddingTop(padding.top);
        setPaddingBottom(padding.bottom);
        setPaddingLeft(16.0F);
        setPaddingRight(16.0F);

        setDividerSize(20.0F);
    }
}
