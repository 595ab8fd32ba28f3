/*
 * Gives the indicator style fixed values at assembly: full width, horizontally centred, equal top
 * and bottom padding, an accent fill, a transparent page color, a grey stroke and a radius of 4
 * dp. The four fields are set only in assemble, so each getter returns 0 until assemble has run.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * A centred full-width row of circles: the current page filled in the accent color, the others
 * outlined in grey.
 */
@Product(path = "commerce", productId = CircleViewPagerIndicatorStyle.class)
public class DefaultCircleViewPagerIndicatorStyle extends StyleBase implements CircleViewPagerIndicatorStyle {

    private int _fillColor;
    private int _pageColor;
    private int _strokeColor;
    private float _radius;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutGravity(Gravity.CENTER_HORIZONTAL);
        setPaddingTop(8);
        setPaddingBottom(8);
        // Read from AppTheme at assembly time, so a later theme change does not reach an already
        // built style.
        _fillColor = AppTheme.getAccentColor();
        // Alpha 0, so circles other than the current one show only their stroke.
        _pageColor = 0x00000000;
        _strokeColor = 0xFFB3B3B3;
        // Interpreted as dp, per the interface.
        _radius = 4;
    }

    @Override
    public int getFillColor() {
        return _fillColor;
    }

    @Override
    public int getPageColor() {
        return _pageColor;
    }

    @Override
    public int getStrokeColor() {
        return _strokeColor;
    }

    @Override
    public float getRadius() {
        return _radius;
    }

}
