/*
 * Declares how position models are created: standard article positions from an article ID or
 * Article plus quantity, config article positions, two-line text positions, and models wrapping
 * stored resource positions.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;

public interface PositionFactory {
	StandardArticlePosition createArticlePosition(Ident32 articleId, int quantity);
	StandardArticlePosition createArticlePosition(Article article, int quantity);
	ConfigArticlePosition createConfigArticlePosition(ConfigArticle configArticle);
	TextPosition createTextPosition(String line1, String line2);
	Position createPositionFromResource(com.pelmeria.android.resources.position.Position resourcePosition);
}
