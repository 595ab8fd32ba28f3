/*
 * Builds a list row view from smaller UI components: a container holding an icon, a vertical text
 * column with primary and secondary text, and a trailing widget image. assemble creates and nests
 * these children, hides all of them except the container, applies a factory-made TwoLinesItemStyle
 * and shows a disclosure drawable as the widget. After that, each setter writes its content and
 * shows or hides its child depending on whether content was given (non-null text or ident,
 * non-zero resource id). Root and visibility calls go to the outer container. assemble must run
 * first, because every field stays null until then.
 */
package com.pelmeria.android.ui.item.twolines;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.image.remote.IconController;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Default implementation of TwoLinesItemUI.  It uses heavily the layout ui components
 * to assemble all sub-elements.
 */

@Product(path="commerce", productId = TwoLinesItemUI.class)
class DefaultTwoLinesItemUI implements TwoLinesItemUI, ComponentAssembly {

    private LinearLayoutUI      _container;
    private TextUI              _primaryText;
    private TextUI              _secondaryText;
    private IconController      _iconController;
    /**
     * The last ident passed to setIcon, kept so setPlaceholder can tell whether an icon is pending
     * when it decides visibility.
     */
    private Ident32             _iconId;
    private ImageUI             _widget;

    private LinearLayoutUI      _textContainer;

    /**
     * Injected context, used only to resolve string resource ids to text.
     */
    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        //prepare all layout elements
        _container = componentFactory.create(LinearLayoutUI.class);
        // The icon view stays gone until setIcon or setPlaceholder gives it something to show.
        _iconController = componentFactory.create(IconController.class);
        _iconController.getIcon().setVisibility(View.GONE);
        _textContainer = componentFactory.create(LinearLayoutUI.class);
        _widget = componentFactory.create(ImageUI.class);
        _widget.setVisibility(View.GONE);
        // Elements are added in the order icon, text column, widget, which is their order inside
        // the container.
        _container.addElement(_iconController.getIcon());
        _container.addElement(_textContainer);
        _container.addElement(_widget);

        _primaryText = componentFactory.create(TextUI.class);
        // Both text lines start hidden, so an unset line takes no space in the column.
        _primaryText.setVisibility(View.GONE);
        _secondaryText = componentFactory.create(TextUI.class);
        _secondaryText.setVisibility(View.GONE);
        _textContainer.addElement(_primaryText);
        _textContainer.addElement(_secondaryText);

        //apply style
        applyStyle(componentFactory.create(TwoLinesItemStyle.class));
        // By default every row shows the disclosure drawable; setWidget(0) or hideWidget(true)
        // removes it.
        setWidget(R.drawable.disclosure);
    }

    @Override
    public void applyStyle(TwoLinesItemStyle style) {
        // Each sub-style goes to the child it belongs to; the icon style goes through the icon
        // controller rather than to the image directly.
        LinearLayoutStyle containerStyle = style.getContainerStyle();
        _container.applyStyle(containerStyle);

        ImageStyle iconStyle = style.getIconStyle();
        _iconController.applyStyle(iconStyle);

        LinearLayoutStyle textContainerStyle = style.getTextContainerStyle();
        _textContainer.applyStyle(textContainerStyle);

        TextStyle primaryTextStyle = style.getPrimaryTextStyle();
        _primaryText.applyStyle(primaryTextStyle);

        TextStyle secondaryTextStyle = style.getSecondaryTextStyle();
        _secondaryText.applyStyle(secondaryTextStyle);

        ImageStyle widgetStyle = style.getWidgetStyle();
        _widget.applyStyle(widgetStyle);
    }

    @Override
    public View getRoot() {
        return _container.getRoot();
    }

    @Override
    public void setVisibility(int visibility) {
        _container.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }

    @Override
    public void setIcon(Ident32 iconId) {
        // A null ident hides the icon even when a placeholder was set. For example,
        // setPlaceholder(r) followed by setIcon(null) leaves the icon gone, while setIcon(null)
        // followed by setPlaceholder(r) shows it.
        _iconController.setIconId(iconId);
        _iconId = iconId;
        _iconController.getIcon().setVisibility(iconId != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPlaceholder(int resourceId) {
        // Visibility here depends only on the new resource id and the stored ident, not on any
        // earlier placeholder.
        _iconController.setPlaceholderId(resourceId);
        // Resource id 0 means no placeholder and hides the icon, unless an icon ident was set
        // earlier.
        _iconController.getIcon().setVisibility(resourceId != 0 || _iconId != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPrimaryText(String text) {
        _primaryText.setText(text);
        // The text is written before the visibility changes, so a null call still clears the old
        // text from the hidden view.
        _primaryText.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPrimaryText(int resourceId) {
        // Resource id 0 is treated as "no text" and hides the line; any other id is resolved
        // through the context, so an unknown id fails in getString.
        if (resourceId == 0) {
            setPrimaryText(null);
        } else {
            setPrimaryText(_context.getString(resourceId));
        }
    }

    @Override
    public void setSecondaryText(String text) {
        _secondaryText.setText(text);
        _secondaryText.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSecondaryText(int resourceId) {
        if (resourceId == 0) {
            setSecondaryText(null);
        } else {
            setSecondaryText(_context.getString(resourceId));
        }
    }

    @Override
    public void setWidget(int widgetResourceId) {
        // An id of 0 hides the widget. hideWidget(false) later shows it again with whatever image
        // id was last set here.
        _widget.setImageResourceId(widgetResourceId);
        _widget.setVisibility(widgetResourceId != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideWidget(boolean hide) {
        _widget.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
