/*
 * Wraps one required HTML body string as a page cell with type code 0, comparing and hashing on
 * that string alone.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

/**
 * Cell holding a custom HTML body.
 */
public class HtmlCell extends Cell {
    @SerializableField(position = 0, type = 13)
    private String _htmlBody;

    public HtmlCell() { }

    public HtmlCell(String html) {
        _htmlBody = html;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HtmlCell that = (HtmlCell) o;
        // getClass equality keeps subclasses unequal. Two cells with null bodies compare equal and
        // share one hash.
        return Objects.equals(_htmlBody, that._htmlBody);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_htmlBody);
    }

    @Override
    public String toString() {
        return "HtmlCell{" +
               "_htmlBody='" + _htmlBody + '\'' +
               '}';
    }

    public String getHtmlBody() {
        return _htmlBody;
    }

    @Override
    public int getType() { return 0; }
}
