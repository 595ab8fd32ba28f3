/*
 * Badge controller for position icons that extends ArticleIconBadgeController but forwards
 * component and setArticle to a separate ArticleIconBadgeController instance created in assemble.
 * assemble must therefore run before either member is read or called.
 */
package com.pelmeria.android.component.common.item.position

import com.pelmeria.android.component.common.item.article.ArticleIconBadgeController
import com.pelmeria.android.resources.article.Article
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.ui.ComponentUI

@Product(path = "commerce", productId = PositionIconBadgeController::class)
open class PositionIconBadgeController : ArticleIconBadgeController(), ComponentAssembly {
    private lateinit var articleIconBadgeController: ArticleIconBadgeController

    override val component: ComponentUI?
        get() = articleIconBadgeController.component

    override fun setArticle(article: Article?) {
        articleIconBadgeController.setArticle(article)
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // The inner instance comes from the factory, so the factory's binding for
        // ArticleIconBadgeController decides what is drawn.
        articleIconBadgeController = factory.create(ArticleIconBadgeController::class.java)
    }
}
