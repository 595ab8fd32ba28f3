/*
 * Creates position models of each kind and attaches them to the position list given at
 * construction, which stays null with the no-argument constructor. For new positions, each creator
 * builds a resource instance carrying PositionFields from the BASKET_POSITION resource, gets the
 * model object from the LIST resource and binds the instance with setResourceInstance(..., false).
 * It then sets the list and assigns an ID from the app's ID generator. An article position whose
 * article is available receives it at once, so getArticle is non-null from the start.
 * createPositionFromResource only wraps stored resource instances and sets neither list nor ID.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.common.IfxAssert;

import java.util.HashMap;

public class DefaultPositionFactory implements PositionFactory {

	// PositionList
	private PositionList _positionList;


	////////////////////////////////////////////////////////////////////////////////////////////////
	// Public
	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public StandardArticlePosition createArticlePosition(Ident32 articleId, int quantity) {
		// The position ID is derived from the article ID here and from the Article object in the
		// other overload; both share createStandardArticlePosition.
		IdentByteArray positionId = App.getInstance().getIdGenerator().generateArticlePositionId(articleId);
		return createStandardArticlePosition(positionId, articleId, quantity);
	}
	
	@Override
	public StandardArticlePosition createArticlePosition(Article article, int quantity) {
		IdentByteArray positionId = App.getInstance().getIdGenerator().generateArticlePositionId(article);
		StandardArticlePosition position = createStandardArticlePosition(positionId, article.getArticleId(), quantity);

		// Only an available article is handed over; otherwise getArticle stays null until the
		// article's observable reports an update.
		if (article.isAvailable()) {
			position.onArticleUpdated(article);
		}

		return position;
	}
	
	@Override
	public ConfigArticlePosition createConfigArticlePosition(ConfigArticle configArticle) {
		com.pelmeria.android.resources.position.ConfigArticlePosition resourceInstance = createConfigArticleResourceInstance(configArticle);

		// The model comes from the LIST resource and is then bound to the prepared resource
		// instance, in that order.
		ConfigArticlePosition position = CoreService.getResource(ResourceId.LIST).createInstance(ConfigArticlePosition.class);
		position.setResourceInstance(resourceInstance, false);

		position.setPositionList(_positionList);

		// The ConfigArticle itself is passed as the Article, and only when it is available and
		// binding the instance left no article set.
		if (configArticle.isAvailable() && position.getArticle() == null) {
			position.onArticleUpdated(configArticle);
		}

		// Config and text positions get a generic position ID rather than one derived from the
		// article.
		IdentByteArray id = App.getInstance().getIdGenerator().generatePositionId();
		position.setId(id);

		return position;
	}
	
	@Override
	public TextPosition createTextPosition(String line1, String line2) {
		App app = App.getInstance();

		PositionFields positionFields = createPositionFields();
		com.pelmeria.android.resources.position.TextPosition textPositionInstance = new com.pelmeria.android.resources.position.TextPosition(line1, line2, 1);
		textPositionInstance.setFields(positionFields);

		TextPosition textPosition = CoreService.getResource(ResourceId.LIST).createInstance(TextPosition.class);
		textPosition.setResourceInstance(textPositionInstance, false);
		textPosition.setPositionList(_positionList);
		IdentByteArray id = app.getIdGenerator().generatePositionId();
		textPosition.setId(id);

		return textPosition;
	}
	
	@Override
	public Position createPositionFromResource(com.pelmeria.android.resources.position.Position resourcePosition) {
			
		// The branches are tested in order. A null argument matches none and ends in the
		// IllegalArgumentException, as does any other resource type.
		if (resourcePosition instanceof com.pelmeria.android.resources.position.StandardArticlePosition) {
			return new StandardArticlePosition((com.pelmeria.android.resources.position.StandardArticlePosition) resourcePosition);

		} else if (resourcePosition instanceof com.pelmeria.android.resources.position.ConfigArticlePosition) {
			// Config positions come from the LIST resource like new ones, while standard and text
			// positions use their wrapping constructors.
			ConfigArticlePosition model = CoreService.getResource(ResourceId.LIST).createInstance(ConfigArticlePosition.class);
			model.setResourceInstance(resourcePosition, false);
			return model;

		} else if (resourcePosition instanceof com.pelmeria.android.resources.position.TextPosition) {
			return new TextPosition((com.pelmeria.android.resources.position.TextPosition) resourcePosition);

		} else {
			throw new IllegalArgumentException("Resource type is either null or not supported");
		}
	}

	// --------------------------------------------------------------------------------------------
	// Helpers
	// --------------------------------------------------------------------------------------------
	
	protected PositionFields createPositionFields() {
		return CoreService.getResource(ResourceId.BASKET_POSITION).createInstance(PositionFields.class);
	}

	/**
	 * The caller supplies the position ID, so each overload can derive it its own way.
	 */
	protected StandardArticlePosition createStandardArticlePosition(IdentByteArray positionId, Ident32 articleId, int quantity) {
		PositionFields positionFields = createPositionFields();
		com.pelmeria.android.resources.position.Position resourceInstance = new com.pelmeria.android.resources.position.StandardArticlePosition(articleId, quantity);
		resourceInstance.setFields(positionFields);

		StandardArticlePosition position = CoreService.getResource(ResourceId.LIST).createInstance(StandardArticlePosition.class);
		position.setResourceInstance(resourceInstance, false);

		position.setPositionList(_positionList);

		position.setId(positionId);

		return position;
	}

	protected com.pelmeria.android.resources.position.ConfigArticlePosition createConfigArticleResourceInstance(ConfigArticle configArticle) {
		// Quantity is fixed at 1. An unavailable config article only triggers a debug failure, and
		// creation continues.
		com.pelmeria.android.resources.position.ConfigArticlePosition resourceInstance = new com.pelmeria.android.resources.position.ConfigArticlePosition(configArticle.getArticleId(), 1);
		if (configArticle.isAvailable() == false) {
			IfxAssert.debugFail("Creating config article position with non-available ConfigArticle");
		}
		// Slot positions start as an empty map.
		resourceInstance.setSlotPositions(new HashMap<>());

		PositionFields positionFields = createPositionFields();
		resourceInstance.setFields(positionFields);
		return resourceInstance;
	}


	////////////////////////////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////////////////////////////

	public DefaultPositionFactory() {
	}

	/**
	 * The list may be null; created positions then have no list.
	 */
	public DefaultPositionFactory(PositionList positionList) {
		_positionList = positionList;
	}
}
