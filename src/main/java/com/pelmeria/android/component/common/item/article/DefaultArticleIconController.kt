/*
 * Shows an article's icon in a frame, with an optional badge component layered in the same frame.
 * Two ObservableSwappers, each with this object as observer, hold the current article and the
 * current drawable source. When an article updates, an IconResourceModelProvider is created, and
 * reloadIcon asks it for a drawable at iconSize, which arrives through onDrawableUpdated. A
 * missing icon or an unavailable article falls back to the placeholder.
 */
package com.pelmeria.android.component.common.item.article

import android.content.Context
import android.graphics.drawable.Drawable
import com.pelmeria.android.common.list.item.image.DrawableObservable
import com.pelmeria.android.common.list.item.image.DrawableObserver
import com.pelmeria.android.common.list.item.image.IconResourceModelProvider
import com.pelmeria.android.component.common.ImageSize
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.shop.article.ArticleObserver
import com.pelmeria.android.style.Style
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.android.ui.image.ImageUI
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.ui.ComponentUI

@Product(path = "commerce", productId = ArticleIconController::class)
class DefaultArticleIconController : ArticleIconController, ComponentAssembly, ArticleObserver,
    DrawableObserver {

    /**
     * Injected by the factory and dereferenced with !! in createIconSize and onArticleUpdated, so
     * it must be set before assemble runs.
     */
    @Inject private var context: Context? = null

    private lateinit var iconUi: ImageUI
    private lateinit var container: FrameLayoutUI
    private lateinit var iconSize: ImageSize
    private var imageProvider: IconResourceModelProvider? = null
    private val articleSwapper: ObservableSwapper<Article, ArticleObserver> = ObservableSwapper(this)
    private var articleIconBadgeController: ArticleIconBadgeController? = null
    private val iconSwapper: ObservableSwapper<DrawableObservable, DrawableObserver> = ObservableSwapper(this)

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        iconUi = factory.create(ImageUI::class.java)
        container = factory.create(FrameLayoutUI::class.java)
        container.addChild(iconUi)

        iconSize = createIconSize()
        articleIconBadgeController = factory.create(ArticleIconBadgeController::class.java)

        // add the optional icon badges
        articleIconBadgeController?.component?.let { container.addChild(it) }

        factory.create(ImageStyle::class.java).run {
            // iconSize holds pixels, so both sides pass through pixelToDp before they are set on
            // the style.
            height = StyleUtil.pixelToDp(iconSize.height.toFloat())
            width = StyleUtil.pixelToDp(iconSize.width.toFloat())
            iconUi.applyStyle(this)
        }
    }

    override fun getIcon(): Drawable {
        return iconUi.imageDrawable
    }

    override fun setArticle(article: Article?) {
        // Hands resetIcon to the swapper together with the new article. This controller observes
        // that article's callbacks.
        articleSwapper.swapAndNotify(article) {
            resetIcon()
        }
    }

    override fun setArticleIconBadgeController(controller: ArticleIconBadgeController?) {
        // When the controller is the same one, skip, so its component is not removed and added
        // again.
        if (controller == articleIconBadgeController) return

        // Removes the old badge component before adding the new one, so only the current
        // controller's component stays in the frame.
        articleIconBadgeController?.component?.let { container.removeChild(it) }
        articleIconBadgeController = controller
        articleIconBadgeController?.component?.let { container.addChild(it) }
    }

    override fun applyStyle(style: ImageStyle) {
        iconUi.applyStyle(style)
        // Reloads only when the pixel size from the style differs, for example a new width; an
        // equal size keeps the drawable already loaded.
        val size = createIconSize(style)
        if (iconSize != size) {
            iconSize = size
            reloadIcon()
        }
    }

    override fun getComponent(): ComponentUI = container

    override fun onArticleUnavailable(id: Ident32, state: Int, error: Int) {
        resetIcon()
        articleIconBadgeController?.setArticle(null)
    }

    override fun onArticleUpdated(article: Article) {
        val iconId = article.iconId
        if (iconId != null) {
            // Makes a new provider for each update, bound to the icon id; reloadIcon then loads it
            // at the current iconSize.
            imageProvider = IconResourceModelProvider(context!!, iconId)
            reloadIcon()
        } else {
            resetIcon()
        }

        articleIconBadgeController?.setArticle(article.instance)
    }

    override fun onDrawableUpdated(drawable: Drawable) {
        iconUi.setImageDrawable(drawable)
    }

    private fun resetIcon() {
        iconUi.setImageResourceId(R.drawable.placeholder)
        // Drops the drawable source without a notification, so the placeholder set just above
        // stays shown. Clearing the provider keeps later size changes from reloading anything.
        iconSwapper.swapWithoutNotifying(null)
        imageProvider = null
    }

    private fun reloadIcon() {
        // With no provider there is nothing to load. Otherwise the returned observable is swapped
        // in with a notification, which feeds onDrawableUpdated.
        imageProvider?.loadImage(iconSize)?.let { iconSwapper.swapAndNotify(it) }
    }

    private fun createIconSize(): ImageSize {
        val resources = context!!.resources
        val width = resources.getDimension(R.dimen.articleIconWidth).toInt()
        val height = resources.getDimension(R.dimen.articleIconHeight).toInt()
        return ImageSize(width, height)
    }

    private fun createIconSize(style: ImageStyle): ImageSize {
        // The style must also be a Style, or this cast throws ClassCastException.
        val baseStyle = style as Style
        return ImageSize(StyleUtil.widthInPixel(baseStyle), StyleUtil.heightInPixel(baseStyle))
    }
}
