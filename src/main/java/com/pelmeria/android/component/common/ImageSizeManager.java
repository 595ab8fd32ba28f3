package com.pelmeria.android.component.common;

import android.content.Context;

import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;

/**
 * The pixel sizes images and icons are requested in, from the app's dimensions: icons of article
 * and department cells, grid cells, and the article's detail image.
 */
public class ImageSizeManager {

    /**
     * The icon of an article cell; every article type uses the same cell icon.
     */
    public ImageSize getArticleIconSize(Context context, int articleType) {
        // articleType is not read, so every type gets the same size.
        return ImageSize.create(context, R.dimen.articleIconWidth, R.dimen.articleIconHeight);
    }

    /**
     * The large image of the article detail.
     */
    public ImageSize getArticleImageSize(Context context) {
        return ImageSize.create(context, R.dimen.articleDetailIconWidth, R.dimen.articleDetailIconHeight);
    }

    /**
     * A department cell's icon: list cells (Department.TYPE_DEFAULT) like article cells, grid
     * cells (Department.TYPE_GRID) a square filling the grid's column.
     */
    public ImageSize getDepartmentIconSize(Context context, int departmentType) {
        if (departmentType == Department.TYPE_GRID) {
            // The column width is used for both sides, so the grid icon is square.
            return ImageSize.create(context, R.dimen.paperCatalogPreviewColumnWidth, R.dimen.paperCatalogPreviewColumnWidth);
        }
        // Any other type falls back to the article cell icon; 0 is passed since the article type
        // is ignored.
        return getArticleIconSize(context, 0);
    }
}
