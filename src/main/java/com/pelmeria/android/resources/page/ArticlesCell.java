/*
 * Represents a page cell that lists article identifiers under an optional title. The two-argument
 * constructor builds it directly, and the empty constructor leaves both fields null. Equality,
 * hashing and type code 4 let callers compare and classify it.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.List;
import java.util.Objects;

/**
 * Contains a list of Article references, and a section title
 */
public class ArticlesCell extends Cell {
    @SerializableField(position = 0, type = 13, optional = true)
    private String         _title;
    @SerializableField(position = 1, type = 24)
    private List<Ident32> _articleIds;

    public ArticlesCell() {
    }

    public ArticlesCell(String title, List<Ident32> articleIds) {
        _title = title;
        _articleIds = articleIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArticlesCell that = (ArticlesCell) o;
        // List equality is order-sensitive, so cells holding ids [a, b] and [b, a] are not equal.
        // The constructor stores the list as passed, without copying it, so later changes to that
        // list show here.
        return Objects.equals(_articleIds, that._articleIds) &&
               Objects.equals(_title, that._title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_articleIds, _title);
    }

    @Override
    public String toString() {
        return "ArticlesCell{" +
               "_articleIds=" + _articleIds +
               ", _title='" + _title + '\'' +
               '}';
    }

    public List<Ident32> getArticleIds() {
        return _articleIds;
    }

    public String getTitle() {
        return _title;
    }

    @Override
    public int getType() { return 4; }
}
