/*
 * Converts each cell in the order detail into item models through a CellItemModelTransformer and
 * joins the results in cell order. The delegate is created in assemble, so assemble must run
 * before setTrackingInfo or transform.
 */
package com.pelmeria.android.common.order;

import com.pelmeria.android.component.common.cellgroup.CellItemModelTransformer;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product( path = "commerce", productId = OrderDetailDetailCellsTransformer.class )
public class DefaultOrderDetailDetailCellsTransformer implements OrderDetailDetailCellsTransformer, ComponentAssembly {
  /**
   * Null until assemble runs.
   */
  private CellItemModelTransformer _cellItemModelTransformer;

  @Override
  public void assemble( ComponentFactory factory, AssemblyContext context ) {
    _cellItemModelTransformer = factory.create( CellItemModelTransformer.class );
  }

  @Override
  public void setTrackingInfo( TrackCategory category, TrackContext context ) {
    // Forwards to the delegate, so cells transformed after this call use the given tracking
    // category and context.
    _cellItemModelTransformer.setTrackingInfo( category, context );
  }

  @Override
  public List<ItemModel> transform( OrderDetail orderDetail ) {
    List<Cell> detailCells = orderDetail.getDetailCells();
    List<ItemModel> transformedCells = new ArrayList<>();
    // One cell may yield several models or none; addAll keeps them in order.
    for( Cell cell : detailCells ) {
      List<ItemModel> cellModels = _cellItemModelTransformer.transform( cell );
      transformedCells.addAll( cellModels );
    }
    return transformedCells;
  }
}
