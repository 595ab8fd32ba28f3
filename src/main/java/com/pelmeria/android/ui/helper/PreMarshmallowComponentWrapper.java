package com.pelmeria.android.ui.helper;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Helper class that wraps a specific component in order
 * to apply a foreground overlay on pre-Marshmallow devices
 * This is a workaround for the fact that View.setForeground is only available with API >= 23
 */
public class PreMarshmallowComponentWrapper {

    private FrameLayoutUI _preMContainer;
    private FrameLayoutStyle _preMContainerStyle;
    private View _preMOverlayView;

    /**
     * The actual ui component to be wrapped
     */
    private ComponentUI _componentUI;

    /**
     * Wrapping happens once, at construction, so the API level is checked only once for this
     * instance.
     */
    public PreMarshmallowComponentWrapper(Context context, ComponentFactory factory,  ComponentUI componentUI) {
        this._componentUI = wrap(context, factory, componentUI);
    }

    /**
     * @return true if the api version is lower than Marshmallow
     */
    public static boolean isPreMarshmallow() {
        // M is API level 23.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * Get the actual component
     *
     * @return the component
     */
    public ComponentUI getComponent() {
        return _componentUI;
    }

    /**
     * Works around foreground attribute being not available below API 23
     */
    public void applyStyle(Style style) {
        // From API 23 on, nothing happens here, because the foreground is handled by the style
        // itself.
        if (isPreMarshmallow()) {
            // The overlay view is drawn above the component, so its background acts as the
            // foreground.
            _preMOverlayView.setBackground(style.getForeground());
            // The container copies the size, padding and gravity of the wrapped style, so it takes
            // the place of the component in layout.
            _preMContainerStyle.setWidth(style.getWidth());
            _preMContainerStyle.setHeight(style.getHeight());
            _preMContainerStyle.setPaddingLeft(style.getPaddingLeft());
            _preMContainerStyle.setPaddingTop(style.getPaddingTop());
            _preMContainerStyle.setPaddingRight(style.getPaddingRight());
            _preMContainerStyle.setPaddingBottom(style.getPaddingBottom());
            _preMContainerStyle.setLayoutGravity(style.getLayoutGravity());
            _preMContainer.applyStyle(_preMContainerStyle);
        }
    }

    /**
     * Wraps the original component ui with a container element if we are on pre marshmallow devices.
     * This is a work around for allowing setForeground because on marshmallow, this happens to be available via xml already.
     *
     * @param context   the context
     * @param factory   the component factory
     * @param componentUI The component ui
     */
    private ComponentUI wrap(Context context, ComponentFactory factory, ComponentUI componentUI) {
        // Below API 23 the component is wrapped; otherwise it is returned unchanged.
        if (isPreMarshmallow()) {
            _preMContainer = factory.create(FrameLayoutUI.class);
            _preMContainerStyle = factory.create(FrameLayoutStyle.class);
            // The default container style is applied before the children are added.
            _preMContainer.applyStyle(_preMContainerStyle);
            // The child order matters: the component is added first, so the overlay added later is
            // drawn on top of it.
            _preMContainer.addChild(componentUI);
            _preMOverlayView = new View(context);
            ComponentUI overlayComponent = new ComponentUIBase(_preMOverlayView);
            _preMContainer.addChild(overlayComponent);
            // This cast relies on addChild having given the overlay FrameLayout params. If the
            // params are of another type, the cast throws ClassCastException; if there are none,
            // params is null.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _preMOverlayView.getLayoutParams();
            params.gravity = Gravity.CENTER;
            // The overlay fills the whole container, so the foreground covers the entire
            // component.
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            _preMOverlayView.setLayoutParams(params);
            return _preMContainer;
        }
        return componentUI;
    }

}
