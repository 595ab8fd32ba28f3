package com.pelmeria.android.component.catalog.department;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows a department whose articles are variations of one another, chosen by their article
 * variation attributes.
 */
@ProductId
public interface ArticleVariationViewController extends DepartmentViewController {
}
