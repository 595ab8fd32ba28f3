/*
 * Declares the styles for an article detail image row: the container, the main image, and the zoom
 * and more icons placed along its bottom edge.
 */
package com.pelmeria.android.component.catalog.articledetail.item.image;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleDetailImageStyle {

    RelativeLayoutStyle getContainerStyle();

    ImageStyle getImageStyle();

    ImageStyle getZoomIconStyle();

    ImageStyle getMoreIconStyle();

}
