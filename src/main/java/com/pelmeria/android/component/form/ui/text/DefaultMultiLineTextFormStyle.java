/*
 * Turns the base text form styles into a multi-line layout. The edit text becomes full width and
 * shows at least three lines with no upper bound. The text container becomes vertical, and the
 * icons move to the bottom end corner.
 */
package com.pelmeria.android.component.form.ui.text;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = MultiLineTextFormStyle.class)
public class DefaultMultiLineTextFormStyle extends TextFormStyleBase implements MultiLineTextFormStyle {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Must run first, because the getters below return the styles it creates and would return
        // null before it.
        super.assemble(factory, context);

        EditTextStyle editTextStyle = getEditTextStyle();
        // Replaces the base's zero width and weight layout with -1, the value the base uses for
        // its full-width parts.
        editTextStyle.setWidth(-1.0F);
        editTextStyle.setSingleLine(false);
        editTextStyle.setMinLines(3);
        // Integer.MAX_VALUE leaves the line count unbounded above, while setMinLines keeps at
        // least 3 lines visible.
        editTextStyle.setMaxLines(Integer.MAX_VALUE);
        editTextStyle.setGravity(Gravity.START | Gravity.TOP);

        LinearLayoutStyle textContainerStyle = getTextContainerStyle();
        textContainerStyle.setOrientation(LinearLayout.VERTICAL);

        LinearLayoutStyle iconContainerStyle = getIconContainerStyle();
        // Replaces the base's end and vertically centered placement.
        iconContainerStyle.setLayoutGravity(Gravity.END | Gravity.BOTTOM);
    }
}
