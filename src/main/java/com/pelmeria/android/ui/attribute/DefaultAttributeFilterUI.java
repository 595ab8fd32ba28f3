/*
 * Builds one filter row as a linear container holding a title, a text and a hidden cross image,
 * styled from an AttributeFilterStyle that the factory creates. assemble must run before any other
 * call, since every method uses the container, the children or the stored style. Color and font
 * changes work by altering the current style's child TextStyle and ImageStyle objects and then
 * reapplying the whole style to all four views. The assembled text color is remembered so that
 * untinting can restore it.
 */
package com.pelmeria.android.ui.attribute;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = AttributeFilterUI.class, path = "commerce")
public class DefaultAttributeFilterUI implements AttributeFilterUI, ComponentAssembly {

    @Nullable private LinearLayoutUI _container;
    @Nullable private TextUI _title;
    @Nullable private TextUI _text;
    @Nullable private ImageUI _cross;

    /**
     * Captured once in assemble, before any tint or enable change, so setTextTinted(false) returns
     * to the style's starting text color.
     */
    private ColorStateList _originalTextColor;

    private AttributeFilterStyle _style;


    @Override
    public View getRoot() {
        return _container.getRoot();
    }


    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        _title = factory.create(TextUI.class);
        _text = factory.create(TextUI.class);
        _cross = factory.create(ImageUI.class);
        _cross.setImageResourceId(R.drawable.attribute_remove);
        _cross.setVisibility(View.GONE);

        // The order of adding sets the child order: title, then text, then cross.
        _container.addElement(_title);
        _container.addElement(_text);
        _container.addElement(_cross);

        AttributeFilterStyle attributeFilterStyle = factory.create(AttributeFilterStyle.class);
        // applyStyle also stores the style in _style, which every later color and font change
        // edits.
        applyStyle(attributeFilterStyle);
        _originalTextColor = attributeFilterStyle.getTextStyle().getTextColor();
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
    public void setEnabled(boolean enabled) {
        // Enabled state lives on the root view, which the controller reads back through
        // getRoot().isEnabled().
        getRoot().setEnabled(enabled);

        int textColor;
        if (enabled) {
            textColor = Color.BLACK;
        } else {
            textColor = Color.GRAY;
        }

        // Overwrites any red tint or restored color. Disabling, for example, turns the title, the
        // text and the cross tint gray together.
        _style.getTitleStyle().setTextColor(textColor);
        _style.getTextStyle().setTextColor(textColor);
        _style.getCrossStyle().setTint(textColor);

        applyStyle(_style);
    }


    @Override
    public void setTitle(String title) {
        _title.setText(title);
    }


    @Override
    public void setTitleBoldness(boolean bold) {
        // Boldness is a font family swap on the title style: medium for bold, light otherwise.
        changeChildBoldness(_style.getTitleStyle(), bold);
    }


    @Override
    public void setText(String text) {
        _text.setText(text);
    }


    @Override
    public void setTextTinted(boolean tint) {
        TextStyle textStyle = _style.getTextStyle();
        if (tint) {
            // Opaque red prompt color; the applyStyle call below is what makes it visible.
            textStyle.setTextColor(0xffe3000f);
        } else {
            textStyle.setTextColorStateList(_originalTextColor);
        }
        applyStyle(_style);
    }


    @Override
    public void setCrossVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden cross takes no space in the row.
        _cross.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        getRoot().setOnClickListener(listener);
    }


    @Override
    public void setOnCrossClickListener(View.OnClickListener listener) {
        // The listener goes on the cross's own view, so the cross handles taps on itself while the
        // rest of the row uses the row listener.
        _cross.getRoot().setOnClickListener(listener);
    }


    @Override
    public void applyStyle(AttributeFilterStyle style) {
        // Each child receives its own sub-style, and the whole style object is kept so later
        // changes can edit and reapply it.
        _style = style;
        _container.applyStyle(style);
        _title.applyStyle(style.getTitleStyle());
        _text.applyStyle(style.getTextStyle());
        _cross.applyStyle(style.getCrossStyle());
    }


    private void changeChildBoldness(TextStyle textStyle, boolean bold) {
        textStyle.setFontFamily(bold ? "sans-serif-medium" : "sans-serif-light");
        // Reapplies the whole style, so the text and cross are refreshed along with the title.
        applyStyle(_style);
    }


}
