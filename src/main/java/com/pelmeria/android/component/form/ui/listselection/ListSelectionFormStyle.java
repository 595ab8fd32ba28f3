/*
 * Holds the three styles a list selection form needs: container, edit text and disclosure image.
 * DefaultListSelectionFormStyle fills them in, and DefaultListSelectionFormUI.applyStyle reads
 * them. @ProductId marks the interface as an id that @Product classes name.
 */
package com.pelmeria.android.component.form.ui.listselection;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ListSelectionFormStyle {
    public void setContainerStyle(LinearLayoutStyle _containerStyle);

    public void setEditTextStyle(EditTextStyle _editTextStyle);

    public void setDisclosureStyle(ImageStyle _disclosureStyle);

    public LinearLayoutStyle getContainerStyle();

    public EditTextStyle getEditTextStyle();

    public ImageStyle getDisclosureStyle();
}
