/*
 * Shows the icon for a position by handing all display work to an ArticleIconController that
 * assemble creates and gives a position-specific badge controller. setPosition passes the position
 * to a swapper built with this object as its observer, and position changes come back through the
 * two callbacks. onPositionUpdated passes along the article of an ArticlePosition, or null for any
 * other kind of position, and onPositionUnavailable clears it. assemble must run before component,
 * applyStyle or either callback is used.
 */
package com.pelmeria.android.component.common.item.position

import com.pelmeria.android.component.common.item.article.ArticleIconController
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.user.position.ArticlePosition
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.PositionObserver
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.ui.ComponentUI

@Product(path = "commerce", productId = PositionIconController::class)
class DefaultPositionIconController : PositionIconController, ComponentAssembly, PositionObserver {
    /**
     * Built with this as the observer, so position changes arrive at onPositionUpdated and
     * onPositionUnavailable below.
     */
    private val positionSwapper: ObservableSwapper<Position, PositionObserver> = ObservableSwapper(this)
    /**
     * Set only in assemble; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var articleIconController: ArticleIconController

    override val component: ComponentUI
        get() = articleIconController.getComponent()

    override fun setPosition(position: Position) {
        positionSwapper.swapAndNotify(position)
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        articleIconController = factory.create(ArticleIconController::class.java)

        val badgeController = factory.create(PositionIconBadgeController::class.java)
        articleIconController.setArticleIconBadgeController(badgeController)
    }

    override fun applyStyle(style: ImageStyle) {
        articleIconController.applyStyle(style)
    }

    override fun onPositionUnavailable(id: Ident, state: Int, error: Int) {
        // The id, state and error are ignored; any unavailable position simply empties the icon.
        articleIconController.setArticle(null)
    }

    override fun onPositionUpdated(position: Position) {
        // A position that is not an ArticlePosition has no article to show, so the icon is cleared
        // with null.
        articleIconController.setArticle(if (position is ArticlePosition) position.articleObservable.unsafeModel else null)
    }
}
