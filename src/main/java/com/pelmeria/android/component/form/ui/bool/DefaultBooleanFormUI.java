/*
 * Default boolean row, built by the component factory. It lays out a column with the name and info
 * text, followed by a switch, a yes/no text and a read-only icon. assemble builds the views,
 * applies the default style and starts in editable mode. setReadOnly swaps the switch for the text
 * and icon. A tap anywhere on the row is passed to the switch.
 */
package com.pelmeria.android.component.form.ui.bool;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.input.switch_control.SwitchListener;
import com.pelmeria.android.ui.input.switch_control.SwitchUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = BooleanFormUI.class)
public class DefaultBooleanFormUI implements BooleanFormUI, ComponentAssembly, View.OnClickListener {
    private LinearLayoutUI _container;
    private TextUI _name;
    private TextUI _userInfo;
    private SwitchUI _switch;
    private TextUI _readOnlyValue;
    /**
     * Icon shown only in read-only mode, next to the yes/no text.
     */
    private ImageUI _readyOnlyIcon;

    @Override
    public void assemble(ComponentFactory product, AssemblyContext context) {
        _container = product.create(LinearLayoutUI.class);

        // Inner vertical column that holds the name above the info text.
        LinearLayoutUI linearLayout = product.create(LinearLayoutUI.class);
        _container.addElement(linearLayout);

        LinearLayoutStyle linearLayoutStyle = product.create(LinearLayoutStyle.class);
        linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 is the LinearLayout idiom for taking the space left over beside
        // the switch and the read-only views.
        linearLayoutStyle.setWidth(0.0f);
        linearLayoutStyle.setWeight(1.0f);
        linearLayoutStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        // Right padding keeps the text from touching the switch.
        linearLayoutStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        linearLayout.applyStyle(linearLayoutStyle);

        _name = product.create(TextUI.class);
        linearLayout.addElement(_name);

        _userInfo = product.create(TextUI.class);
        linearLayout.addElement(_userInfo);

        _switch = product.create(SwitchUI.class);
        _container.addElement(_switch);

        // Shows yes or no in place of the switch when the row is read-only.
        _readOnlyValue = product.create(TextUI.class);
        _container.addElement(_readOnlyValue);

        _readyOnlyIcon = product.create(ImageUI.class);
        _readyOnlyIcon.setImageResourceId(R.drawable.ic_read_only);
        _container.addElement(_readyOnlyIcon);

        ImageStyle imageStyle = product.create(ImageStyle.class);
        imageStyle.setPaddingLeft(AppTheme.getDefaultSpacing());

        _readyOnlyIcon.applyStyle(imageStyle);

        // The whole row is clickable, and onClick passes the tap on to the switch.
        _container.getRoot().setOnClickListener(this);

        BooleanFormStyle defaultStyle = product.create(BooleanFormStyle.class);
        // The default style is applied first; setReadOnly(false) then sets the starting
        // visibility, with the switch shown and the read-only text and icon hidden.
        applyStyle(defaultStyle);
        setReadOnly(false);
    }

    @Override
    public void applyStyle(BooleanFormStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _name.applyStyle(style.getNameStyle());
        _userInfo.applyStyle(style.getUserInfoStyle());
        _switch.applyStyle(style.getSwitchStyle());
        // The read-only value reuses the name style, so it matches the label.
        _readOnlyValue.applyStyle(style.getNameStyle());
    }

    @Override
    public void setListener(SwitchListener listener) {
        this._switch.setListener(listener);
    }

    @Override
    public void setReadOnly(boolean isReadOnly) {
        // Disabling the root stops row taps from reaching onClick, so the hidden switch cannot be
        // toggled in read-only mode.
        getRoot().setEnabled(!isReadOnly);
        _switch.setVisibility(isReadOnly ? View.GONE : View.VISIBLE);
        _readyOnlyIcon.setVisibility(isReadOnly ? View.VISIBLE : View.GONE);
        _readOnlyValue.setVisibility(isReadOnly ? View.VISIBLE : View.GONE);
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
    public void setUserInfo(CharSequence userInfo) {
        // Null hides the info line, while an empty string keeps it visible with no text.
        if (userInfo == null) {
            _userInfo.setVisibility(View.GONE);
        } else {
            _userInfo.setText(userInfo);
            _userInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setName(CharSequence name) {
        _name.setText(name);
    }

    @Override
    public void setName(int resId) {
        _name.setText(resId);
    }

    @Override
    public boolean isChecked() {
        return _switch.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        this._switch.setChecked(checked);
        // The yes/no text is updated only through this method, not when the user toggles the
        // switch.
        _readOnlyValue.setText(checked ? R.string.yes : R.string.no);
    }

    @Override
    public void onClick(View v) {
        // Triggers the switch view's own click handling, so tapping the label area behaves like
        // tapping the switch.
        _switch.getRoot().performClick(); // Just redirect the click
    }
}
