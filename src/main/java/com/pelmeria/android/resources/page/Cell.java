package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * One cell of a cell group; getType tells the kinds apart (0 html, 1 images, 2 key values, 3 text,
 * 4 articles, 5 action, 6 banner).
 */
@PolymorphicObject(classes = {
        HtmlCell.class,
        ImagesCell.class,
        KeyValuesCell.class,
        TextCell.class,
        ArticlesCell.class,
        ActionCell.class,
        BannerCell.class })
public abstract class Cell implements Polymorphic {
}
