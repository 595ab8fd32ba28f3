/*
 * Builds the header items of an order detail screen: one key-value cell titled with the order-info
 * string, followed by the items produced from the detail's action cells. Context and factory are
 * injected, while assemble creates the cell transformer that setTrackingInfo and the action-cell
 * path both use, so assemble must run before either of them. Each row comes from a helper that
 * reads one order or detail field and adds a localized label with it only when the value is
 * non-empty.
 */
package com.pelmeria.sonepar.ca.component.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.common.order.OrderDetailHeaderInfoTransformer;
import com.pelmeria.android.component.common.cellgroup.CellItemModelTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemModel;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemStyle;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.KeyValuePair;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.resources.order.CAOrderState;
import com.pelmeria.sonepar.ca.resources.order.CATransportMode;
import com.pelmeria.sonepar.ca.resources.order.SOCAOrderDetailFields;
import com.pelmeria.sonepar.ca.resources.order.SOCAOrderFields;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(
        path = "commerce/wholesale/ca",
        productId = OrderDetailHeaderInfoTransformer.class)
public class SOCAOrderDetailHeaderInfoTransformer implements OrderDetailHeaderInfoTransformer, ComponentAssembly
{
	@Inject
	private Context _context;

	@Inject
	private ComponentFactory _factory;

	/**
	 * Created in assemble rather than injected, so it is null until assemble runs.
	 */
	private CellItemModelTransformer _cellItemModelTransformer;

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_cellItemModelTransformer = factory.create(CellItemModelTransformer.class);
	}

	@Override
	public void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext)
	{
		// Forwarded to the cell transformer; this class records no tracking itself.
		_cellItemModelTransformer.setTrackingInfo(trackCategory, trackContext);
	}

	@Override
	public List<ItemModel> transform(Order order, Role role,  OrderDetail orderDetail)
	{
		// Passes true, but the four-argument overload does not read addRemarks.
		return transform(order, role, orderDetail, true);
	}

	@Override
	public List<ItemModel> transform(Order order, Role role, OrderDetail orderDetail, boolean addRemarks)
	{
		List<ItemModel> result = new ArrayList<>();
		// The header item is always added; with both order and detail null it simply has no rows.
		ItemModel headerAttributesItem = createHeaderItemModel(order, orderDetail);
		result.add(headerAttributesItem);

		if (orderDetail != null)
		{
			List<ItemModel> actionCells = createActionCellItemModels(orderDetail);
			result.addAll(actionCells);
		}

		return result;
	}

	private ItemModel createHeaderItemModel(Order order, OrderDetail orderDetail)
	{
		List<KeyValuePair> attributes = createKeyValuePairs(order, orderDetail);
		String attributesTitle = _context.getString(R.string.order_info);

		KeyValuesCellItemModel headerItemModel = new KeyValuesCellItemModel(attributesTitle, attributes);
		headerItemModel.itemStyle = createItemStyle();

		return headerItemModel;
	}

	private List<ItemModel> createActionCellItemModels(OrderDetail orderDetail)
	{
		// getActionCells must not return null; an empty list adds no items.
		List<ActionCell> actionCells = orderDetail.getActionCells();
		List<ItemModel> result = new ArrayList<>();

		if (!actionCells.isEmpty())
		{
			for (Cell actionCell : actionCells)
			{
				// One cell may expand into several item models, which are appended in cell order.
				List<ItemModel> actionCellItemModels = _cellItemModelTransformer.transform(actionCell);
				result.addAll(actionCellItemModels);
			}

		}

		return result;
	}

	private List<KeyValuePair> createKeyValuePairs(Order order, OrderDetail orderDetail)
	{
		List<KeyValuePair> result = new ArrayList<>();

		// Rows come out as date, account, ship-to, reference, transport mode, warehouse and then
		// status, which is why the order checks are split around the detail check.
		if (order != null)
		{
			createOrderDateKeyValuePair(order, result);
			createAccountKeyValuePair(order, result);
			createShipToKeyValuePair(order, result);
			createReferenceKeyValuePair(order, result);
			createTransportModeKeyValuePair(order, result);
		}

		if (orderDetail != null)
		{
			createWarehouseKeyValuePair(orderDetail, result);
		}

		if (order != null)
		{
			createStatusKeyValuePair(order, result);
		}

		return result;
	}

	private void createStatusKeyValuePair(Order order, List<KeyValuePair> result)
	{
		// Requires the order's fields to be SOCAOrderFields.
		CAOrderState caState =  ((SOCAOrderFields) order.getFields()).getCaState();
		// A null state, or one whose stringId is -1, adds no status row.
		if (caState != null && caState.stringId != -1)
			createPair(result, R.string.ca_order_status, _context.getString(caState.stringId));
	}

	private void createWarehouseKeyValuePair(OrderDetail orderDetail, List<KeyValuePair> result)
	{
		// Requires detail fields of type SOCAOrderDetailFields; a null or empty name adds no row.
		String warehouseName = ((SOCAOrderDetailFields) orderDetail.getFields()).getWarehouseName();
		if (!TextUtils.isEmpty(warehouseName))
			createPair(result, R.string.ca_order_warehouse_name, warehouseName);
	}

	private void createTransportModeKeyValuePair(Order order, List<KeyValuePair> result)
	{
		// Unlike status there is no -1 check, so any non-null mode has its stringId looked up.
		CATransportMode caTransportMode = ((SOCAOrderFields) order.getFields()).getTransportMode();
		if (caTransportMode != null)
			createPair(result, R.string.ca_order_transport_mode, _context.getString(caTransportMode.stringId));
	}

	private void createShipToKeyValuePair(Order order, List<KeyValuePair> result)
	{
		String contractName = order.getContractName();
		if (!TextUtils.isEmpty(contractName))
			createPair(result, R.string.ca_order_ship_to, contractName);
	}

	private void createAccountKeyValuePair(Order order, List<KeyValuePair> result)
	{
		String userId = order.getCustomerNumber();
		if (!TextUtils.isEmpty(userId))
			createPair(result, R.string.customer_number, userId);
	}

	private void createOrderDateKeyValuePair(Order order, List<KeyValuePair> result)
	{
		DateTime orderDate = order.getOrderDate();
		// The only row with no check of its own, so the order date must be non-null.
		createPair(result, R.string.order_date, DateUtil.formatDate(_context, orderDate.toDate()));
	}

	private void createReferenceKeyValuePair(Order order, List<KeyValuePair> result)
	{
		String orderReference = order.getOrderReference();
		if (!TextUtils.isEmpty(orderReference))
			createPair(result, R.string.reference, orderReference);
	}

	private void createPair(List<KeyValuePair> result, int keyResourceId, String value)
	{
		// Final guard for every row: a null or empty value adds no pair, and the label string is
		// not even loaded.
		if (!TextUtils.isEmpty(value))
		{
			String attributeKey = _context.getString(keyResourceId);
			KeyValuePair pair = new KeyValuePair(attributeKey, value);
			result.add(pair);
		}
	}

	private KeyValuesCellItemStyle createItemStyle()
	{
		KeyValuesCellItemStyle keyValuesCellItemStyle = _factory.create(KeyValuesCellItemStyle.class);
		// The key column takes the remaining width (width 0, weight 1) while the value column
		// wraps its content with no weight, so values keep their natural width and keys fill what
		// is left.
		keyValuesCellItemStyle.getKeyStyle().setWidth(0F);
		keyValuesCellItemStyle.getKeyStyle().setWeight(1F);
		keyValuesCellItemStyle.getValueStyle().setWidth(LayoutParams.WRAP_CONTENT);
		keyValuesCellItemStyle.getValueStyle().setWeight(0F);
		return keyValuesCellItemStyle;
	}

}
