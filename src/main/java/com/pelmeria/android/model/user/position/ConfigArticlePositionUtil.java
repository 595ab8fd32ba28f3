/*
 * Builds a config article position with quantity 1 that belongs to no position list, because the
 * factory is created with a null list.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.model.shop.article.ConfigArticle;

/**
 * Utility functions for {@link ConfigArticlePosition}.
 */
public class ConfigArticlePositionUtil {
	
	public static ConfigArticlePosition createPosition(ConfigArticle configArticle) {
		PositionFactory positionFactory = new DefaultPositionFactory(null);

		ConfigArticlePosition position = positionFactory.createConfigArticlePosition(configArticle);
		// Goes through setQuantity so the position's quantity price receives the quantity as well.
		position.setQuantity(1);
		
		return position;
	}
	
}
