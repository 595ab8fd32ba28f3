/*
 * Lists a position's shop remarks as icon-and-text rows inside a full-width vertical container.
 * setPosition hands the position to a swapper that has this controller as observer. Every update
 * clears the container and adds one row per remark, and an unavailable position leaves it empty.
 * assemble must run first, since the callbacks use the container and row style it creates.
 */
package com.pelmeria.android.component.common.item.order.position.messages;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.icontext.IconTextStyle;
import com.pelmeria.android.ui.icontext.IconTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@Product(path = "commerce", productId = OrderDetailPositionMessagesController.class)
public class DefaultOrderDetailPositionMessagesController
		implements OrderDetailPositionMessagesController, ComponentAssembly, PositionObserver
{
	/**
	 * Injected factory used to build rows at update time, long after assemble has returned.
	 */
	@Inject
	private ComponentFactory _factory;

	private LinearLayoutUI _container;
	private IconTextStyle _iconTextStyle;
	private final ObservableSwapper<Position, PositionObserver> _positionSwapper = new ObservableSwapper<>(this);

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
	public void onPositionUnavailable(Ident ident, int assemblyFlags, int lifecycleOwnerHash)
	{
		// An unavailable position shows no remarks at all.
		_container.removeAllElements();
	}

	@Override
	public void onPositionUpdated(Position position)
	{
		// Rows are rebuilt on each update; without clearing, repeated updates would stack
		// duplicate rows.
		_container.removeAllElements();
		// An empty remark list leaves the container empty.
		List<InfoMessage> infoMessages = position.getShopRemarks();
		for (InfoMessage infoMessage : infoMessages)
		{
			// The icon comes from the remark's type, the text from the remark itself.
			IconTextModel iconTextModel = new IconTextModel(infoMessage.getType().getIconResourceId(),
					infoMessage.getText());
			IconTextUI iconTextUi = _factory.create(IconTextUI.class);
			iconTextUi.setModel(iconTextModel);
			_container.addElement(iconTextUi);
			iconTextUi.applyStyle(_iconTextStyle);
		}
	}

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_container = factory.create(LinearLayoutUI.class);
		LinearLayoutStyle containerStyle = factory.create(LinearLayoutStyle.class);
		containerStyle.setOrientation(LinearLayout.VERTICAL);
		containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		_container.applyStyle(containerStyle);

		_iconTextStyle = factory.create(IconTextStyle.class);
		// Top padding on each row separates consecutive remarks by the default spacing.
		_iconTextStyle.getContainerStyle().setPaddingTop(AppTheme.getDefaultSpacing());
	}
}
