/*
 * Describes one image row on the article detail page in one of two forms. The first is an image
 * with metadata and zoom and more flags. The second is an image of enforced height, with no
 * metadata and both flags off. Both public constructors pass through one private constructor,
 * which records ArticleDetailImageItem as the product id.
 */
package com.pelmeria.android.component.catalog.articledetail.item.image;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.resources.article.ImageMeta;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class ArticleDetailImageModel extends ItemModelBase {

    public final ImageProvider imageProvider;
    public final ImageMeta meta;
    public final boolean zoomable;
    public final boolean hasMore;
    /**
     * Null unless the height constructor was used. A non-null value makes the image item use this
     * height instead of sizing from its parent.
     */
    public final Integer enforcedHeight;

    public ArticleDetailImageModel(ImageProvider imageProvider, ImageMeta imageMeta, boolean zoomable, boolean hasMore) {
        this(imageProvider, imageMeta, zoomable, hasMore, null);
    }

    public ArticleDetailImageModel(ImageProvider imageProvider, Integer enforcedHeight) {
        this(imageProvider, null, false, false, enforcedHeight);
    }

    private ArticleDetailImageModel(ImageProvider imageProvider, ImageMeta meta, boolean zoomable, boolean hasMore, Integer enforcedHeight) {
        this.imageProvider = imageProvider;
        this.meta = meta;
        this.zoomable = zoomable;
        this.hasMore = hasMore;
        this.enforcedHeight = enforcedHeight;
        setProductId(ArticleDetailImageItem.class);
    }
}
