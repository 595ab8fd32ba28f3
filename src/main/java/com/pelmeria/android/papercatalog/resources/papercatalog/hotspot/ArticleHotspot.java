package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Opens the article, or the list of articles, shown in this area of the page.
 */
public class ArticleHotspot extends Hotspot {

    /**
     * Initialized to an empty array rather than null.
     */
    @SerializableField(position = 0, type = 23)
    private Ident32[] _articleIds = new Ident32[0];

    public Ident32[] getArticleIds() {
        return _articleIds;
    }

    @Override
    public int getType() {
        return TYPE_ARTICLE;
    }
}
