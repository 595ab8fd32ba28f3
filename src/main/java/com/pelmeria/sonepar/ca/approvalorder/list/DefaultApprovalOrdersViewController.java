/*
 * Shows approval orders as a vertical list and opens a detail screen for a tapped row. assemble
 * builds the list UI and registers this controller as its event handler. onCreateView then reads
 * the track context from the intent and subscribes to an entity list of the APPROVAL_ORDER
 * resource. Updates to that list arrive in onEntityListUpdated as ShoppingList entities and are
 * wrapped into item models. A row click comes back through handleEvent, which unwraps the
 * ShoppingList and starts the detail activity with its list id.
 */
package com.pelmeria.sonepar.ca.approvalorder.list;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandlingActivityStarter;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListComparator;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.approvalorder.detail.ApprovalOrderDetailActivity;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackCategory;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackContext;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(
		path = "commerce/wholesale/ca",
		productId = ApprovalOrdersViewController.class)
public class DefaultApprovalOrdersViewController extends ViewControllerBase implements ApprovalOrdersViewController, ComponentAssembly, EntityListObserver<ShoppingList> {

	private ShoppingListComparator _comparator;
	protected VerticalListUI _listUI;
	/**
	 * Set in onCreateView; onAppear sends it with each app-view tracking call.
	 */
	protected TrackContext _trackContext;
	/**
	 * Injected factory, used only in openList to resolve the detail activity class; assemble works
	 * with its own factory argument instead.
	 */
	@Inject
	private ComponentFactory _factory;
	private ViewControllerDialog _detailDialog;
	private ResourceModelListEntityList<ShoppingList> _entityList;

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		// onCreateView returns this UI's root view, so assemble has to run before it.
		_listUI = factory.create(VerticalListUI.class);
		_listUI.setEventHandler(this);
		_listUI.enableLongClick(true);
		_listUI.setEmptyListText(R.string.approval_order_list_is_empty);
		_comparator = factory.create(ShoppingListComparator.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		// SOCATrackContext.ApprovalOrder is passed as the default value for the extra lookup.
		_trackContext = IntentUtil.getSerializableExtra(getIntent(), ApprovalOrdersViewController.EXTRA_TRACK_CONTEXT, SOCATrackContext.ApprovalOrder);
		// Kept in a field: the model list holds its observers weakly, so an unreferenced entity list
		// stops telling this controller its updates once collected.
		_entityList = new ResourceModelListEntityList<>(SOCAResourceId.APPROVAL_ORDER);
		_entityList.addObserver(this, true);
		return _listUI.getRoot();
	}

	@Override
	public String getTitle() {
		return getContext().getString(R.string.fast_access_approval_orders);
	}

	@Override
	public void onAppear() {
		super.onAppear();
		getApp().getTracker().trackAppView(SOCATrackCategory.ApprovalOrders, _trackContext);
	}

	@Override
	public boolean handleEvent(Event event) {
		boolean handled = false;
		// Only item clicks are handled here, and they report true; any other event goes to the
		// base class, and the base class's result is returned.
		if (event instanceof ItemClickEvent) {
			handled = true;
			handleClickEvent((ItemClickEvent) event);
		}
		return !handled ? super.handleEvent(event) : handled;
	}

	@Override
	public void onEntityListUpdated(EntityList<ShoppingList> entityList) {
		List<? extends ShoppingList> shoppingLists = entityList.getEntities();
		// Builds one model per entity, in the entity list's order; an empty entity list gives an
		// empty model list.
		List<ShoppingListItemModel> models = new ArrayList<>(shoppingLists.size());
		for (ShoppingList sl : shoppingLists) {
			models.add(new ShoppingListItemModel(sl));
		}
		_listUI.setModels(models);
	}

	protected void handleClickEvent(ItemClickEvent event) {
		// Every model set by onEntityListUpdated is a ShoppingListItemModel, so the cast holds for
		// clicks on those rows.
		ShoppingListItemModel itemModel = (ShoppingListItemModel) event.getModel();
		ShoppingList shoppingList = itemModel.getShoppingList();
		openList(shoppingList);
	}

	protected void openList(PositionList list) {
		Ident listId = list.getListId();
		// The activity class comes from the factory lookup for ApprovalOrderDetailActivity, not
		// from that class literal directly.
		Intent intent = new Intent(getContext(), _factory.getClass(ApprovalOrderDetailActivity.class));
		// The detail activity receives the list's Ident under the extra key approval_order_id.
		intent.putExtra("approval_order_id", listId);
		// Started through EventHandlingActivityStarter, with this controller passed as the
		// handler.
		new EventHandlingActivityStarter(getActivity(), this).startActivity(intent);
	}
}
