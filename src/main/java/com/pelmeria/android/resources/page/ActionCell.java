/*
 * Holds one page cell that pairs a required text with an optional title, action and icon. The
 * four-argument constructor sets all four fields at once, while the no-argument constructor leaves
 * them null. The annotation positions 0 to 3 fix each field's serialized order, and getType
 * reports code 5 so this cell can be told apart from the other Cell kinds.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.action.Action;

import java.util.Objects;

/**
 * Cell with an optional title, a text, an optional action and an optional icon.
 */
public class ActionCell extends Cell {
    @SerializableField(position = 0, type = 13, optional = true)
    private String     _title;
    /**
     * Unlike the other three fields, this one is not marked optional, so serialized data must
     * carry it.
     */
    @SerializableField(position = 1, type = 13)
    private String     _text;
    @SerializableField(position = 2, type = 22, optional = true)
    private Action     _action;
    @SerializableField(position = 3, type = 28, optional = true)
    private ActionIcon _actionIcon;

    public ActionCell() {
    }

    public ActionCell(String title, String text, Action action, ActionIcon actionIcon) {
        _title = title;
        _text = text;
        _action = action;

        _actionIcon = actionIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals an
        // ActionCell, even with equal fields. Objects.equals treats two null fields as equal.
        if (o == null || getClass() != o.getClass()) return false;
        ActionCell actionCell = (ActionCell) o;
        return Objects.equals(_title, actionCell._title) &&
               Objects.equals(_text, actionCell._text) &&
               Objects.equals(_action, actionCell._action) &&
               Objects.equals(_actionIcon, actionCell._actionIcon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_title, _text, _action, _actionIcon);
    }

    @Override
    public String toString() {
        return "ActionCell{" +
               "_title='" + _title + '\'' +
               ", _text='" + _text + '\'' +
               ", _action=" + _action + '\'' +
               ", _actionIcon=" + _actionIcon +
               '}';
    }

    public String getTitle() {
        return _title;
    }

    /**
     * Returns the text.
     */
    public String getText() {
        return _text;
    }

    public Action getAction() {
        return _action;
    }

    public ActionIcon getActionIcon() {
        return _actionIcon;
    }


    /**
     * Code 5 is distinct among the cell types shown here, which use 0 through 6.
     */
    @Override
    public int getType() { return 5; }
}
