package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns an articles cell into item models: its header and one model per article.
 */
@ProductId
public interface ArticlesCellTransformer extends CellTransformer {
}
