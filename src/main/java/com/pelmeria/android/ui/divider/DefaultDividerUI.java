/*
 * Draws a divider as a linear-layout container holding a single line view, and exposes the
 * container as its root. assemble builds both parts, nests the view in the container, creates one
 * style object for each, and then applies the factory's default DividerStyle. applyStyle converts
 * a DividerStyle into the two underlying styles and reapplies them, so it can be called again at
 * any time to restyle.
 */
package com.pelmeria.android.ui.divider;

import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Divider is the ui line representing a divider element
 */
@Product(path = "commerce", productId = DividerUI.class)
public class DefaultDividerUI implements DividerUI, ComponentAssembly {

    private LinearLayoutUI _container;
    private LinearLayoutStyle _containerStyle;
    private ViewUI _view;
    private ViewStyle _viewStyle;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // The view has to be in the container before any styling, so that the container's root
        // already includes the line.
        this._container = componentFactory.create(LinearLayoutUI.class);
        this._view = componentFactory.create(ViewUI.class);
        this._container.addElement(_view);

        // Both style objects must exist before applyStyle, which writes into them. They are kept
        // and reused on every later applyStyle call.
        this._containerStyle = componentFactory.create(LinearLayoutStyle.class);
        this._viewStyle = componentFactory.create(ViewStyle.class);
        applyStyle(componentFactory.create(DividerStyle.class));
    }

    @Override
    public void applyStyle(DividerStyle style) {
        // Only -1 (match parent) carries through to the container; any other size becomes -2 (wrap
        // content). For example, the defaults of width -1 and height 1 give a container of -1 by
        // -2, and the line fixes the real height.
        _containerStyle.setWidth(style.getDividerWidth() == -1 ? -1 : -2);
        _containerStyle.setHeight(style.getDividerHeight() == -1 ? -1 : -2);
        _containerStyle.setBackgroundColor(style.getBackgroundColor());
        _containerStyle.setPaddingTop(style.getPaddingTop());
        _containerStyle.setPaddingBottom(style.getPaddingBottom());
        _containerStyle.setPaddingLeft(style.getPaddingLeft());
        _containerStyle.setPaddingRight(style.getPaddingRight());
        this._container.applyStyle(_containerStyle);

        // The line view gets the raw sizes, so the exact height is set here and not on the
        // container.
        _viewStyle.setWidth(style.getDividerWidth());
        _viewStyle.setHeight(style.getDividerHeight());
        _viewStyle.setBackgroundColor(style.getDividerColor());
        this._view.applyStyle(_viewStyle);
    }

    @Override
    public View getRoot() {
        return this._container.getRoot();
    }

    /**
     * Visibility is delegated to the container, which hides the line together with its padding and
     * background.
     */
    @Override
    public void setVisibility(int visibility) {
        _container.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }

}
