/*
 * Holds linear-layout settings (gravity, orientation and baseline alignment) on top of the shared
 * StyleBase properties. assemble sets the defaults, and copyFrom takes gravity and orientation
 * from another LinearLayoutStyle after the base copy.
 */
package com.pelmeria.android.ui.layout.linear;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = LinearLayoutStyle.class)
public class DefaultLinearLayoutStyle extends StyleBase implements LinearLayoutStyle {

    private int _orientation;
    private int _gravity;
    private boolean _baselineAligned;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        super.assemble(factory, assemblyContext);
        // Defaults: no gravity, horizontal orientation, no baseline alignment.
        _gravity = Gravity.NO_GRAVITY;
        _orientation = LinearLayout.HORIZONTAL;
        _baselineAligned = false;
    }

    @Override
    public int getOrientation() {
        return _orientation;
    }

    @Override
    public void setGravity(int gravity) {_gravity = gravity; }

    @Override
    public void setOrientation(int orientation) {
        _orientation = orientation;
    }

    @Override
    public int getGravity() {
        return _gravity;
    }

    @Override
    public void copyFrom(Style style) {
        super.copyFrom(style);
        // Other style types contribute only the base properties; the linear values stay unchanged.
        if (style instanceof LinearLayoutStyle) {
            LinearLayoutStyle linearStyle = (LinearLayoutStyle)style;
            _gravity = linearStyle.getGravity();
            _orientation = linearStyle.getOrientation();
        }
    }

    @Override
    public void setBaselineAligned(boolean baselineAligned) { _baselineAligned = baselineAligned; }

    @Override
    public boolean getBaselineAligned() { return _baselineAligned; }
}
