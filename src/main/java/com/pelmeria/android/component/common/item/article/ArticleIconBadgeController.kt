package com.pelmeria.android.component.common.item.article

import com.pelmeria.android.resources.article.Article
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.ui.ComponentUI

@Product(path = "commerce", productId = ArticleIconBadgeController::class)
open class ArticleIconBadgeController {

    /**
     * Null by default, meaning there is no badge view to add to the icon container.
     */
    open val component: ComponentUI? = null

    /**
     * Receives null when the article becomes unavailable.
     */
    open fun setArticle(article: Article?) {
        // no badges by default; subclasses may show badges for the article
    }

}
