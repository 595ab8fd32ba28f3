/*
 * One entry of a list selection: the option's identifier and the text displayed for it.
 */
package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class SelectionOption {
    @SerializableField(position = 0, type = 22)
    public IdentByteArray optionId;

    @SerializableField(position = 1, type = 13)
    public String text;

    public SelectionOption() { }

    public SelectionOption(Ident optionIdent, String label) {
        // The cast requires the passed Ident to be an IdentByteArray; any other Ident
        // implementation throws ClassCastException.
        this.optionId = (IdentByteArray) optionIdent;
        this.text = label;
    }
}
