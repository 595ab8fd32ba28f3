/*
 * Style patch that sets item spacing and padding on a ListStyle only when the style is built
 * inside an AssortmentController, and leaves other lists unchanged.
 */
package com.pelmeria.wholesale.component.world.assortment.legacy;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;

public class LegacyAssortmentListStylePatch implements ComponentPatch<ListStyle> {

    private float _spacing;
    private float _horizontalPadding;
    private float _verticalPadding;

    public LegacyAssortmentListStylePatch() {
        // StyleUtil picks one of two values depending on the device. Horizontal padding equals the
        // spacing, so the gap before the first item and after the last matches the gap between
        // items.
        _spacing = StyleUtil.getValueForDevice(16, 24);
        _horizontalPadding = _spacing;
        _verticalPadding = StyleUtil.getValueForDevice(9, 12);
    }

    /**
     * Explicit sizes for callers that want values other than the device defaults.
     */
    public LegacyAssortmentListStylePatch(float spacing, float horizontalPadding, float verticalPadding) {
        _spacing = spacing;
        _horizontalPadding = horizontalPadding;
        _verticalPadding = verticalPadding;
    }

    @Override
    public void applyTo(ListStyle instance, ComponentFactory factory, AssemblyContext context) {
        if (context.isChildOf(AssortmentController.class)) {
            instance.setDividerSize(_spacing);

            instance.setPaddingLeft(_horizontalPadding);
            instance.setPaddingRight(_horizontalPadding);
            instance.setPaddingTop(_verticalPadding);
            instance.setPaddingBottom(_verticalPadding);
        }
    }
}
