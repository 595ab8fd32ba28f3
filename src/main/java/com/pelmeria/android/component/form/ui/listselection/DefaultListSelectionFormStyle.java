/*
 * Builds the default styles for a list selection row: a horizontal white container with the
 * theme's default padding, an edit text that takes the row's spare width, and a vertically
 * centered disclosure image. The component factory calls assemble, which creates each of the three
 * styles through that factory. DefaultListSelectionFormUI reads them back through the getters in
 * its applyStyle. Each setter replaces a whole style object, so only getter calls made after it
 * see the new style.
 */
package com.pelmeria.android.component.form.ui.listselection;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = ListSelectionFormStyle.class)
public class DefaultListSelectionFormStyle implements ListSelectionFormStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private EditTextStyle _editTextStyle;
    private ImageStyle _disclosureStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        // Horizontal so the edit text and the disclosure image, which DefaultListSelectionFormUI
        // adds in that order, sit side by side.
        _containerStyle.setOrientation(LinearLayout.HORIZONTAL);
        _containerStyle.setWidth(-1.0F);
        // The theme padding is read once here, and its four sides are copied into the container
        // style.
        Padding padding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(padding.top);
        _containerStyle.setPaddingBottom(padding.bottom);
        _containerStyle.setPaddingLeft(padding.left);
        _containerStyle.setPaddingRight(padding.right);
        _containerStyle.setBackgroundColor(Color.WHITE);

        _editTextStyle = factory.create(EditTextStyle.class);
        // Width 0 with weight 1 is the LinearLayout weight pattern: the edit text takes whatever
        // width the disclosure image leaves free.
        _editTextStyle.setWidth(0);
        _editTextStyle.setWeight(1.0F);

        _disclosureStyle = factory.create(ImageStyle.class);
        // Centers the disclosure image vertically against the edit text in the horizontal row.
        _disclosureStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public EditTextStyle getEditTextStyle() {
        return _editTextStyle;
    }

    @Override
    public ImageStyle getDisclosureStyle() {
        return _disclosureStyle;
    }

    @Override
    public void setContainerStyle(LinearLayoutStyle style) {
        _containerStyle = style;
    }

    @Override
    public void setEditTextStyle(EditTextStyle style) {
        _editTextStyle = style;
    }

    @Override
    public void setDisclosureStyle(ImageStyle style) {
        _disclosureStyle = style;
    }
}
