/*
 * Shows an order position as a first line, with a title as key and a quantity as value, above a
 * secondary description line that is hidden when empty. setPosition hands the position to a
 * swapper created with this controller as observer, and position callbacks pick a source by
 * subtype. Article-backed positions swap their article into a second swapper, and onArticleUpdated
 * then fills the lines from name and article number. Text positions fill the lines from their own
 * two text lines. assemble must run before setPosition, since every callback writes to the UI
 * fields it creates.
 */
package com.pelmeria.android.component.common.item.order.position.description;

import android.text.TextUtils;
import android.view.View;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = OrderDetailPositionDescriptionController.class)
public class DefaultOrderDetailPositionDescriptionController
		implements OrderDetailPositionDescriptionController, ComponentAssembly, PositionObserver, ArticleObserver
{
	private LinearLayoutUI _container;
	private SimpleKeyValueUI _firstLineUi;
	private TextUI _descriptionUi;
	/**
	 * Holds the article of the current position, or null for text positions and after the position
	 * becomes unavailable; updateQuantity reads it to decide whether a base unit is appended.
	 */
	private final ObservableSwapper<Article, ArticleObserver> _articleSwapper = new ObservableSwapper<>(this);
	private final ObservableSwapper<Position, PositionObserver> _positionSwapper = new ObservableSwapper<>(this);

	public DefaultOrderDetailPositionDescriptionController()
	{
	}

	@Override
	public ComponentUI getComponent()
	{
		return _container;
	}

	@Override
	public void setPosition(Position position)
	{
		// Swapping with notification means the update or unavailable callback below runs for the
		// new position, which redraws all lines.
		_positionSwapper.swapAndNotify(position);
	}

	@Override
	public void onArticleUnavailable(Ident32 ident, int assemblyFlags, int lifecycleOwnerHash)
	{
		showUnavailableText();
	}

	@Override
	public void onArticleUpdated(Article article)
	{
		// The article name is the key, the quantity with base unit is the value, and the article
		// number is the description.
		_firstLineUi.setKey(article.getName());
		updateQuantity();
		setDescription(article.getNumber());
	}

	@Override
	public void onPositionUnavailable(Ident ident, int assemblyFlags, int lifecycleOwnerHash)
	{
		// Drops the article without an article callback so getArticle returns null; only the
		// unavailable text is then shown.
		_articleSwapper.swapWithoutNotifying(null);
		showUnavailableText();
	}

	@Override
	public void onPositionUpdated(Position position)
	{
		// Standard and configured positions take their text from the article: swapping it in with
		// notification triggers onArticleUpdated or onArticleUnavailable, which fill the lines.
		// The raw casts let the model from getUnsafeModel pass into the typed swapper.
		if(position instanceof StandardArticlePosition)
		{
			StandardArticlePosition cartPosition = (StandardArticlePosition) position;
			//noinspection unchecked
			((ObservableSwapper) _articleSwapper)
					.swapAndNotify((ModelObservable) cartPosition.getArticleObservable().getUnsafeModel());
		}
		else if(position instanceof TextPosition)
		{
			// Clearing the article first matters: otherwise updateQuantity would still append the
			// base unit of the article shown before.
			_articleSwapper.swapWithoutNotifying(null);
			TextPosition textPosition = (TextPosition) position;
			_firstLineUi.setKey(textPosition.getLine1());
			updateQuantity();
			setDescription(textPosition.getLine2());
		}
		else if(position instanceof ConfigArticlePosition)
		{
			//noinspection unchecked
			((ObservableSwapper) _articleSwapper).swapAndNotify(
					(ModelObservable) ((ConfigArticlePosition) position).getArticleObservable().getUnsafeModel());
		}
		else
		{
			// Any other position type leaves the lines as they were and only reports the case
			// through debugFail.
			IfxAssert.debugFail("No description available for " + position.getClass().getName());
		}
	}

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		// The container stacks the first line above the description; the style is applied once
		// both elements exist.
		_container = factory.create(LinearLayoutUI.class);

		_firstLineUi = factory.create(SimpleKeyValueUI.class);
		_container.addElement(_firstLineUi);

		_descriptionUi = factory.create(TextUI.class);
		_container.addElement(_descriptionUi);

		applyStyle(factory.create(OrderDetailPositionDescriptionStyle.class));
	}

	public Position getPosition()
	{
		return _positionSwapper.get();
	}

	public Article getArticle()
	{
		return _articleSwapper.get();
	}

	protected void setFirstLineText(String text)
	{
		_firstLineUi.setValue(text);
	}

	protected void updateQuantity()
	{
		// Worked cases: quantity 3 with an available article whose base unit is "kg" gives "3 kg";
		// no article or an unavailable one gives "3"; a null or unavailable position gives a null
		// value.
		String text = null;
		Position position = getPosition();
		if (position != null && position.isAvailable())
		{
			Article article = getArticle();
			if (article != null && article.isAvailable())
			{
				text = article.getBaseUnit();
			}
			// The unit is null both when no usable article exists and when the article has no base
			// unit; either way only the number is shown.
			if (text != null)
			{
				text = String.format("%d %s", position.getQuantity(), text);
			}
			else
			{
				text = String.format("%d", position.getQuantity());
			}
		}
		setFirstLineText(text);
	}

	private void showUnavailableText()
	{
		// The key becomes the not-available string, the value is recomputed from whatever position
		// remains, and the description is hidden.
		_firstLineUi.setKey(R.string.mobile_not_available);
		updateQuantity();
		setDescription(null);
	}

	private void applyStyle(OrderDetailPositionDescriptionStyle style)
	{
		_container.applyStyle(style.getContainerStyle());
		_firstLineUi.applyStyle(style.getFirstLineStyle());
		_descriptionUi.applyStyle(style.getDescriptionStyle());
	}

	private void setDescription(String description)
	{
		_descriptionUi.setText(description);

		// TextUtils.isEmpty treats null and "" alike, so an absent article number or second line
		// hides the row instead of leaving a blank gap.
		if (TextUtils.isEmpty(description))
		{
			_descriptionUi.setVisibility(View.GONE);
		}
		else
		{
			_descriptionUi.setVisibility(View.VISIBLE);
		}
	}
}
