package com.pelmeria.android.ui.item.twolines;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Interface for a TwoLinesItemUI.
 */
@ProductId
public interface TwoLinesItemUI extends ComponentUI {

    /**
     * Apply a TwoLinesItemStyle to this component
     * @param style  a style
     */
    void applyStyle(TwoLinesItemStyle style);

    /**
     * Sets the ident of the icon which will be loaded and displayed.  To hide it,
     * set the ident to null.
     * @param iconId    ident of the icon to display.
     */
    void setIcon(Ident32 iconId);

    /**
     * Sets the placeholder that should be used if no icon is available
     * @param resourceId    the resource id of the placeholder
     */
    void setPlaceholder(int resourceId);

    /**
     * Sets the primary text of the component.  To hide it, use the setPrimaryText(null) method
     * @param text  The text to display, or null
     */
    void setPrimaryText(String text);

    /**
     * Sets the primary text using a string resource id
     * @param resourceId    the resource id of the text
     */
    void setPrimaryText(int resourceId);

    /**
     * Sets the secondary text of the component.  To hide it, use the setSecondaryText(null) method
     * @param text  The text to display, or null
     */
    void setSecondaryText(String text);

    /**
     * Sets the secondary text using a string resource id
     * @param resourceId    the resource id of the text
     */
    void setSecondaryText(int resourceId);

    /**
     * Sets the resource id of a widget at the right of the component
     * <p>To hide it, use the hideWidget(boolean) method</p>
     * @param widgetResourceId    the resource id of the widget
     */
    void setWidget(int widgetResourceId);

    /**
     * Hide the widget.  It just changes its visibility to View.GONE
     * @param hide  if true, the widget is hidden.
     */
    void hideWidget(boolean hide);
}
