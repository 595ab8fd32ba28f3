package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.validation.StandardArticlePositionValidator;

/**
 * Position for a {@link StandardArticle}.
 */
public class StandardArticlePosition extends ArticlePosition {

	private final StandardArticlePositionValidator _standardArticlePositionValidator =
			new StandardArticlePositionValidator(this);

	@Override
	public Ident32 getArticleId() {
		return getInstance().getArticleId();
	}

	@Override
	public StandardArticle getArticle() {
		return (StandardArticle) super.getArticle();
	}

	@Override
	public void setArticleId(Ident32 articleId) {
		getInstance().setArticleId(articleId);
	}
	
	/**
	 * Gets the number of the article that the user is still allowed to add to his order, taking
	 * the quantities of other basket positions for the same article into account.
	 */
	@Override
	public int maximumPerOrderRemaining() {
		Article article = getArticle();
		
		// no article -> 0 allowed
		if (article != null) {
			int ownQuantity = 0;
			Basket basket = App.getInstance().getBasket();

			// The position's own quantity is left out only if it is already in the basket, so it
			// is not counted twice. For example, with a maximum of 10, a basket total of 6 and an
			// own quantity of 2, the result is 10 − (6 − 2) = 6.
			if (basket.containsPosition(this)) {
				ownQuantity = getQuantity();
			}

			int allQuantity = basket.getTotalQuantity(getArticleId());
			int otherQuantity = allQuantity - ownQuantity;
			int diff = article.getMaximumPerOrder() - otherQuantity;

			// The result is clamped to 0 when other positions already exceed the maximum.
			return Math.max(diff, 0);
		} else {
			return 0;
		}
	}
	
	@Override
	public boolean isEquivalent(Position other) {
		// all standard articles with the same article ID are equivalent, regardless of the parent list.
		return other instanceof StandardArticlePosition && ((StandardArticlePosition) other).getArticleId().equals(getArticleId());
	}

	@Override
	protected Position createSpecificCopy(PositionFactory factory) {
		// If the article has not been loaded, this can pass null to the factory, and
		// createArticlePosition() then dereferences it.
		return factory.createArticlePosition(getArticleObservable().getUnsafeModel(), getQuantity());
	}

	@Override
	protected Price.Observable loadDefaultPrice() {
		// When there is no inline price, the price falls back to the price of the article.
		return getArticleObservable().loadPrice();
	}

	@Override
	protected com.pelmeria.android.resources.position.StandardArticlePosition getInstance() {
		return (com.pelmeria.android.resources.position.StandardArticlePosition) super.getInstance();
	}


	// --------------------------------------------------------------------------------------------
	//  Constructors
	// --------------------------------------------------------------------------------------------
	
	public StandardArticlePosition() {}

	public StandardArticlePosition(com.pelmeria.android.resources.position.StandardArticlePosition resourcePosition) {
		this();
		setInstance(resourcePosition);
	}
}
