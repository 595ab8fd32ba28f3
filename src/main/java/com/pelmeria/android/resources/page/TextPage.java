/*
 * Represents a page whose content is one required text string, type code 2. toString combines that
 * text with the _id and _title inherited from Page, and hashCode chains Page's hash with it.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Page showing a title and a text.
 */
public class TextPage extends Page {

    private static final long serialVersionUID = 0x00000001;

    public TextPage() {}

    public TextPage(String text) {
        _text = text;
    }


    @Override
    public int hashCode() {
        return HashCodeUtil.hash(super.hashCode(), _text);
    }

    @Override
    public String toString() {
        // Prints the text under the label description; _id and _title come from Page.
        return "TextPage:  id=" + _id +
               ", title="     + _title +
               ", description="+ _text;
    }


    public String getText() {
        return _text;
    }

    @Override
    public int getType() { return 2; }


    // Fields ===============================
    @SerializableField(position = 0, type = 13)
    private String _text;
}
