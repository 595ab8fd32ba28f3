/*
 * Contract for the component that shows an article's icon. It takes an article, an image style and
 * an optional badge controller, and it exposes the current drawable and the root component.
 */
package com.pelmeria.android.component.common.item.article

import android.graphics.drawable.Drawable
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

@ProductId
interface ArticleIconController {
    fun getIcon(): Drawable
    fun applyStyle(style: ImageStyle)
    fun setArticle(article: Article?)
    fun getComponent(): ComponentUI
    fun setArticleIconBadgeController(controller: ArticleIconBadgeController?)
}
