/*
 * Builds the item list for an order's header area. It contains an "order info" key/values card
 * and, after it, the models made from the order detail's action cells. The card lists customer
 * number, order date, contract, reference and contact, skipping empty values. The contract row
 * appears only when the role has READ_CONTRACT. Either part is left out when its input is null.
 * The cell delegate is created in assemble, which must run before setTrackingInfo or transform.
 */
package com.pelmeria.android.common.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.pelmeria.android.component.common.cellgroup.CellItemModelTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemModel;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemStyle;
import com.pelmeria.android.model.authorization.Permission;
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
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product( path = "commerce", productId = OrderDetailHeaderInfoTransformer.class )
public class DefaultOrderDetailHeaderInfoTransformer implements OrderDetailHeaderInfoTransformer, ComponentAssembly {
  @Inject
  private ComponentFactory _factory;
  @Inject
  private Context _context;
  private CellItemModelTransformer _cellItemModelTransformer;

  @Override
  public void assemble( ComponentFactory factory, AssemblyContext context ) {
    _cellItemModelTransformer = factory.create( CellItemModelTransformer.class );
  }

  @Override
  public void setTrackingInfo( TrackCategory category, TrackContext context ) {
    _cellItemModelTransformer.setTrackingInfo( category, context );
  }

  @Override
  public List<ItemModel> transform( Order order, Role role, OrderDetail orderDetail ) {
    // Prices are shown by default.
    return transform( order, role, orderDetail, true );
  }

  @Override
  public List<ItemModel> transform( Order order, Role role, OrderDetail orderDetail, boolean showPrices ) {
    List<ItemModel> assembly = new ArrayList<>();
    if( order != null ) {
      // A non-null order also needs a non-null role and order date, because both are dereferenced
      // while the pairs are built.
      ItemModel headerItemModel = createHeaderItemModel( order, role );
      assembly.add( headerItemModel );
    }
    if( orderDetail != null ) {
      List<ItemModel> cellItemModels = createActionCellItemModels( orderDetail );
      assembly.addAll( cellItemModels );
    }
    return assembly;
  }

  private ItemModel createHeaderItemModel( Order order, Role role ) {
    List<KeyValuePair> keyValuePairs = createKeyValuePairs( order, role );
    String title = _context.getString( R.string.order_info );
    KeyValuesCellItemModel headerItemModel = new KeyValuesCellItemModel( title, keyValuePairs );
    headerItemModel.itemStyle = createItemStyle();
    return headerItemModel;
  }

  private List<ItemModel> createActionCellItemModels( OrderDetail orderDetail ) {
    List<ActionCell> actionCells = orderDetail.getActionCells();
    List<ItemModel> actionCellItemModels = new ArrayList<>();
    // getActionCells must not return null. An empty list gives an empty result.
    if( !actionCells.isEmpty() ) {
      for( Cell cell : actionCells ) {
        List<ItemModel> cellModels = _cellItemModelTransformer.transform( cell );
        actionCellItemModels.addAll( cellModels );
      }
    }
    return actionCellItemModels;
  }

  /**
   * Rows appear in this fixed order; createPair drops any with an empty value.
   */
  private List<KeyValuePair> createKeyValuePairs( Order order, Role role ) {
    List<KeyValuePair> keyValuePairs = new ArrayList<>();
    createCustomerNumberKeyValuePair( order, keyValuePairs );
    createOrderDateKeyValuePair( order, keyValuePairs );
    createContractKeyValuePair( order, role, keyValuePairs );
    createReferenceKeyValuePair( order, keyValuePairs );
    createContactKeyValuePair( order, keyValuePairs );
    return keyValuePairs;
  }

  /**
   * Key and value both get zero width and weight 1, which in Android's layout-weight convention
   * gives them equal shares of the row. Values are right-aligned.
   */
  private KeyValuesCellItemStyle createItemStyle() {
    KeyValuesCellItemStyle itemStyle = _factory.create( KeyValuesCellItemStyle.class );
    itemStyle.getKeyStyle().setWidth( 0 );
    itemStyle.getKeyStyle().setWeight( 1 );
    itemStyle.getValueStyle().setWidth( 0 );
    itemStyle.getValueStyle().setWeight( 1 );
    itemStyle.getValueStyle().setGravity( Gravity.RIGHT );
    return itemStyle;
  }

  private void createCustomerNumberKeyValuePair( Order order, List<KeyValuePair> keyValuePairs ) {
    createPair( keyValuePairs, R.string.customer_number, order.getCustomerNumber() );
  }

  private void createOrderDateKeyValuePair( Order order, List<KeyValuePair> keyValuePairs ) {
    DateTime dateTime = order.getOrderDate();
    // The order date is dereferenced without a null check, so it is required here.
    String formattedDate = DateUtil.formatDate( _context, dateTime.toDate() );
    createPair( keyValuePairs, R.string.order_date, formattedDate );
  }

  private void createContractKeyValuePair( Order order, Role role, List<KeyValuePair> keyValuePairs ) {
    // The contract row is shown only when the role has READ_CONTRACT.
    if( role.hasPermission( Permission.READ_CONTRACT ) ) {
      createPair( keyValuePairs, R.string.contract, order.getContractName() );
    }
  }

  private void createReferenceKeyValuePair( Order order, List<KeyValuePair> keyValuePairs ) {
    createPair( keyValuePairs, R.string.reference, order.getOrderReference() );
  }

  private void createContactKeyValuePair( Order order, List<KeyValuePair> keyValuePairs ) {
    createPair( keyValuePairs, R.string.contact, order.getOrderersName() );
  }

  private void createPair( List<KeyValuePair> keyValuePairs, int labelId, String value ) {
    // TextUtils.isEmpty treats null and "" alike, so both produce no row.
    if( !TextUtils.isEmpty( value ) ) {
      KeyValuePair pair = new KeyValuePair( _context.getString( labelId ), value );
      keyValuePairs.add( pair );
    }
  }
}
