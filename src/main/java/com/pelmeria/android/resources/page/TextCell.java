/*
 * Models a cell with a required text body and an optional title, type code 3. It is built either
 * directly from both strings or empty through the no-argument constructor.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

/**
 * Cell with a text body, and optionally a section title.
 */
public class TextCell extends Cell {
    /**
     * This field is marked optional, so _title may be null, while _text at position 1 is required.
     */
    @SerializableField(position = 0, type = 13, optional = true)
    private String         _title;
    @SerializableField(position = 1, type = 13)
    private String         _text;

    public TextCell() {
    }

    public TextCell(String title, String text) {
        _title = title;
        _text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextCell textCell = (TextCell) o;
        // The comparison is null-safe: a cell with a null title equals another only if that one's
        // title is also null.
        return Objects.equals(_title, textCell._title) &&
               Objects.equals(_text, textCell._text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_title, _text);
    }

    @Override
    public String toString() {
        return "TextCell{" +
               "_title='" + _title + '\'' +
               ", _text='" + _text + '\'' +
               '}';
    }

    public String getTitle() {
        return _title;
    }

    public String getText() {
        return _text;
    }

    @Override
    public int getType() { return 3; }
}
