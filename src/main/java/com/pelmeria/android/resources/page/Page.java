/*
 * Abstract base of the page kinds in its annotation. It holds an optional id and title, serialized
 * at positions 0 and 1, and builds a hash code from them that subclasses extend with their own
 * fields. Each subclass answers getType with the code that names its concrete kind.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.utils.common.HashCodeUtil;

import java.io.Serializable;

/**
 * A page shown by PageView; getType tells the kinds apart: 0 cell page, 1 HTML page, 2 text page.
 */
@PolymorphicObject(classes = {
        CellPage.class,
        HtmlPage.class,
        TextPage.class })
public abstract class Page implements Polymorphic, Serializable {

    private static final long serialVersionUID = 0x00000001;

    @Override
    public int hashCode() {
        // Seeds with 17, mixes in the id and then the title; either may be null since both are
        // optional.
        return HashCodeUtil.hash(HashCodeUtil.hash(17, _id), _title);
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }


    // Fields ===============================
    @SerializableField(position = 0, type = 13, optional = true)
    protected String _id;

    @SerializableField(position = 1, type = 13, optional = true)
    protected String _title;
}
