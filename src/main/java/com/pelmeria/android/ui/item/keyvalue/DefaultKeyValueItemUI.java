/*
 * Builds a row from a container that holds an icon from an IconController, the key text, the value
 * text and a widget image, all created by the factory. Each part starts hidden and is shown only
 * when content is given to it, so an unset part takes up no space. Passing null, 0 or a null image
 * hides that part again. After assembly the row applies the factory's KeyValueItemStyle and shows
 * a disclosure drawable as its default widget. The row's root view and visibility are those of the
 * container.
 */
package com.pelmeria.android.ui.item.keyvalue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

@Product(path="commerce", productId=KeyValueItemUI.class)
public class DefaultKeyValueItemUI implements KeyValueItemUI, ComponentAssembly
{
    private LinearLayoutUI _container;
    private TextUI _key;
    private TextUI _value;
    private ImageUI _widget;
    private IconController _iconController;

    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context)
    {
        // Main components
        _container = factory.create(LinearLayoutUI.class);

        // The initial visibility of the elements is hidden until a content of some sort is attached to it
        _iconController = factory.create(IconController.class);
        _iconController.getIcon().setVisibility(View.GONE);

        _key = factory.create(TextUI.class);
        _key.setVisibility(View.GONE);

        _value = factory.create(TextUI.class);
        _value.setVisibility(View.GONE);

        _widget = factory.create(ImageUI.class);
        _widget.setVisibility(View.GONE);

        // The order of these addElement calls sets the order of the children in the container.
        _container.addElement(_iconController.getIcon());
        _container.addElement(_key);
        _container.addElement(_value);
        _container.addElement(_widget);

        // Style the UX elements
        applyStyle(factory.create(KeyValueItemStyle.class));
        // The default widget is set after styling; callers can remove it with setWidget(0) or
        // hideWidget(true).
        setWidget(R.drawable.disclosure);
    }

    @Override
    public void applyStyle(KeyValueItemStyle style)
    {
        LinearLayoutStyle containerStyle = style.getContainerStyle();
        _container.applyStyle(containerStyle);

        ImageStyle iconStyle = style.getIconStyle();
        // The icon style goes through the IconController rather than to the image directly.
        _iconController.applyStyle(iconStyle);

        TextStyle keyStyle = style.getKeyStyle();
        _key.applyStyle(keyStyle);

        TextStyle valueStyle = style.getValueStyle();
        _value.applyStyle(valueStyle);

        ImageStyle widgetStyle = style.getWidgetStyle();
        _widget.applyStyle(widgetStyle);
    }

    @Override
    public View getRoot()
    {
        return _container.getRoot();
    }

    @Override
    public void setVisibility(int visibility)
    {
        _container.setVisibility(visibility);
    }

    @Override
    public int getVisibility()
    {
        return _container.getVisibility();
    }

    @Override
    public void setIcon(Ident32 resourceId)
    {
        _iconController.setIconId(resourceId);
        // A null id hides the icon and any other id shows it.
        _iconController.getIcon().setVisibility(resourceId != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPlaceholder(int resourceId)
    {
        _iconController.setPlaceholderId(resourceId);
        // An id of 0 hides the icon, which also hides an icon shown by setIcon; whichever of the
        // two methods is called last decides whether the icon is visible.
        _iconController.getIcon().setVisibility(resourceId != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setKey(CharSequence text)
    {
        _key.setText(text);
        // Null hides the key, but an empty string still shows it.
        _key.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setKey(int resId)
    {
        // An id of 0 is treated as no resource and clears the key; any other id is resolved to a
        // string through the injected context.
        if (resId == 0)
        {
            setKey(null);
        }
        else
        {
            setKey(_context.getString(resId));
        }
    }

    @Override
    public void setValue(CharSequence text)
    {
        _value.setText(text);
        _value.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setValue(int resId)
    {
        // Follows the same rule as setKey(int): 0 clears the value, and any other id is looked up
        // as a string.
        if (resId == 0)
        {
            setValue(null);
        }
        else
        {
            setValue(_context.getString(resId));
        }
    }

    @Override
    public void setWidget(int resId)
    {
        _widget.setImageResourceId(resId);
        // An id of 0 hides the widget and any other id shows it.
        hideWidget(resId == 0);
    }

    @Override
    public void setWidget(Drawable image)
    {
        _widget.setImageDrawable(image);
        hideWidget(image == null);
    }

    @Override
    public void setWidget(Bitmap image)
    {
        _widget.setImageBitmap(image);
        hideWidget(image == null);
    }

    @Override
    public void hideWidget(boolean hide)
    {
        // Only the visibility changes; the image stays set, so hideWidget(false) shows it again.
        _widget.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
