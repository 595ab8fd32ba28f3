/*
 * A page kind whose whole content is one HTML string, kept next to the id and title it gets from
 * Page. The string is folded into the hash code and the debug text, and the page reports type 1 in
 * the Page hierarchy.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class HtmlPage extends Page {

    private static final long serialVersionUID = 0x00000001;

    public HtmlPage() {}

    public HtmlPage(String tag) {
        _tag = tag;
    }


    @Override
    public int hashCode() {
        // The id and title hash from Page becomes the seed, and the tag is mixed into it.
        return HashCodeUtil.hash(super.hashCode(), _tag);
    }

    @Override
    public String toString() {
        return "HtmlPage:  id=" + _id +
               ", title="     + _title +
               ", tag="       + _tag;
    }


    /**
     * The HTML body put into the page's document.
     */
    public String getTag() {
        return _tag;
    }

    @Override
    public int getType() { return 1; }


    // Fields ===============================
    @SerializableField(position = 0, type = 13)
    private String _tag;
}
