/*
 * Fills a view model from a resource model. It can be told whether to suppress group names in the
 * produced items.
 */
package com.pelmeria.android.component.catalog.articledetail;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.utils.ui.ViewModel;

public interface ArticleDetailTransformer {
    void transform(ResourceModel input, ViewModel output);

    void setIgnoreGroupNames(boolean ignoreGroupNames);
}
