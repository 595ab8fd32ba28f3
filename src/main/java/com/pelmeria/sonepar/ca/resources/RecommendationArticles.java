/*
 * Carries a list of Ident32 article identifiers filled by the serializer, with value equality
 * based on that list.
 */
package com.pelmeria.sonepar.ca.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.List;
import java.util.Objects;

public class RecommendationArticles {

    public RecommendationArticles() {

    }

    @SerializableField(position = 0, type = 24)
    private List<Ident32> _articleIds;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a plain
        // RecommendationArticles.
        if (o == null || getClass() != o.getClass()) return false;
        RecommendationArticles that = (RecommendationArticles) o;
        // Lists match only when equal element by element in the same order, or when both are null.
        return Objects.equals(_articleIds, that._articleIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_articleIds);
    }

    @Override
    public String toString() {
        return "RecommendationArticles{" +
                "_articleIds=" + _articleIds +
                '}';
    }


    /**
     * Returns the field itself, which is null on a newly constructed instance.
     */
    public List<Ident32> getArticleIds() {
        return _articleIds;
    }
}
