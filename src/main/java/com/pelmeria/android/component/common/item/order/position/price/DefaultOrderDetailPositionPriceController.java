/*
 * Shows a position's price breakdown: an optional subtotal line, one line per price detail, and a
 * final total line. The position arrives through setPosition into a swapper observed by this
 * controller, and both position callbacks rebuild the container through updateView. The total
 * comes from the position's loaded price and the details from its inline price. The subtotal is
 * derived by subtracting each detail amount from the total. assemble must run first to create the
 * container, fixed lines and styles.
 */
package com.pelmeria.android.component.common.item.order.position.price;

import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.component.common.item.total.TotalItemStyle;
import com.pelmeria.android.component.common.item.total.TotalModelEntry;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@Product(path = "commerce", productId = OrderDetailPositionPriceController.class)
public class DefaultOrderDetailPositionPriceController
		implements OrderDetailPositionPriceController, ComponentAssembly, PositionObserver
{
	/**
	 * Injected factory for detail lines created during updates; assemble's factory parameter is
	 * only available during assembly.
	 */
	@Inject
	private ComponentFactory _factory;

	private LinearLayoutUI _container;
	private SimpleKeyValueUI _totalUi;
	private SimpleKeyValueUI _subtotalUi;
	private TotalItemStyle _totalItemStyle;
	private final ObservableSwapper<Position, PositionObserver> _positionSwapper = new ObservableSwapper<>(this);

	public DefaultOrderDetailPositionPriceController()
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
		_positionSwapper.swapAndNotify(position);
	}

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_container = factory.create(LinearLayoutUI.class);
		LinearLayoutStyle containerStyle = factory.create(LinearLayoutStyle.class);
		containerStyle.setWidth(LayoutParams.MATCH_PARENT);
		containerStyle.setOrientation(LinearLayout.VERTICAL);
		_container.applyStyle(containerStyle);

		_totalUi = factory.create(SimpleKeyValueUI.class);
		// The total and subtotal lines are created once with fixed keys and re-added on each
		// rebuild.
		_totalUi.setKey(R.string.total);

		_subtotalUi = factory.create(SimpleKeyValueUI.class);
		_subtotalUi.setKey(R.string.subtotal);

		_totalItemStyle = factory.create(TotalItemStyle.class);
		// The subtotal uses the title style of TotalItemStyle; the total gets its own padded
		// sans-serif style below.
		_subtotalUi.applyStyle(_totalItemStyle.getTitleStyle());

		SimpleKeyValueStyle totalStyle = factory.create(SimpleKeyValueStyle.class);
		totalStyle.getContainerStyle().setPaddingTop(AppTheme.getDefaultSpacing());
		totalStyle.getKeyStyle().setFontFamily("sans-serif");
		totalStyle.getValueStyle().setFontFamily("sans-serif");
		_totalUi.applyStyle(totalStyle);
	}

	@Override
	public void onPositionUnavailable(Ident ident, int assemblyFlags, int lifecycleOwnerHash)
	{
		updateView();
	}

	@Override
	public void onPositionUpdated(Position position)
	{
		updateView();
	}

	public Position getPosition()
	{
		return _positionSwapper.get();
	}

	protected void updateView()
	{
		// Emptying first means a null position or a missing inline price leaves nothing shown, and
		// re-adding lines never duplicates them.
		_container.removeAllElements();

		Position position = getPosition();
		if (position != null)
		{
			Price inlinePrice = position.getInlinePrice();
			if (inlinePrice != null)
			{
				// Total value and detail list come from two sources: the loaded price model for
				// the value, the inline price for the details.
				PriceValue priceValue = position.loadPrice().getUnsafeModel().getValue();
				List<PriceDetail> priceDetailList = inlinePrice.getPriceDetails();
				setPrice(priceValue, priceDetailList);
			}
		}
	}

	protected void setPrice(PriceValue totalPrice, List<PriceDetail> priceDetailList)
	{
		// Order matters: subtotal and detail lines are added before the total, so the total is
		// always the last line.
		updatePriceDetails(totalPrice, priceDetailList);
		updateTotalPrice(totalPrice);
	}

	private void updatePriceDetails(PriceValue totalPrice, List<PriceDetail> priceDetailList)
	{
		// With no details, neither a subtotal nor any detail line is shown, only the total.
		if (!priceDetailList.isEmpty())
		{
			_container.addElement(_subtotalUi);

			// Subtotal is the total minus every detail amount. Example: total 1000 with details
			// -200 and 150 gives 1000 + 200 - 150 = 1050, in raw units.
			long subtotalRawValue = totalPrice.getRawValue();
			for (PriceDetail priceDetail : priceDetailList)
			{
				Long price = priceDetail.getPrice();
				if (price != null)
				{
					subtotalRawValue -= price;
				}
				String text = priceDetail.getText();
				// A detail with neither price nor text gets no line; a text-only detail gets a
				// line with no value and subtracts nothing.
				if(price != null || text != null)
				{
					TotalModelEntry entry = createEntry(price, text);
					createLine(entry);
				}
			}

			PriceValue subtotalValue = new DefaultPriceValue(subtotalRawValue);
			_subtotalUi.setValue(subtotalValue.getFormattedValueWithCurrency());
		}
	}

	private TotalModelEntry createEntry(Long price, String text)
	{
		String formattedValue = null;
		boolean isRebateValue = false;
		if (price != null)
		{
			PriceValue eachPriceValue = new DefaultPriceValue(price);
			// A negative amount marks a rebate, which selects the rebate style in createLine; zero
			// or positive amounts use the surcharge style.
			isRebateValue = eachPriceValue.getRawValue() < 0;
			formattedValue = eachPriceValue.getFormattedValueWithCurrency();
		}
		return new TotalModelEntry(text, formattedValue, isRebateValue);
	}

	private void updateTotalPrice(PriceValue totalPrice)
	{
		_container.addElement(_totalUi);
		_totalUi.setValue(totalPrice.getFormattedValueWithCurrency());
	}

	private void createLine(TotalModelEntry entry)
	{
		SimpleKeyValueUI ui = _factory.create(SimpleKeyValueUI.class);
		_container.addElement(ui);

		ui.setKey(entry.label);
		ui.setValue(entry.price);

		if (entry.isRebate)
		{
			ui.applyStyle(_totalItemStyle.getRebateStyle());
		}
		else
		{
			ui.applyStyle(_totalItemStyle.getSurchargeStyle());
		}
	}
}
