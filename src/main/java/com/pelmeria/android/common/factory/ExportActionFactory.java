package com.pelmeria.android.common.factory;

import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * The export actions offered for the selected positions of a basket, an order or a shopping list.
 */
@ProductId
public interface ExportActionFactory {

    List<ExportAction> getBasketExportActions(List<Position> positions);

    List<ExportAction> getOrdersExportActions(List<Position> positions);

    List<ExportAction> getShoppinglistExportActions(List<Position> positions);

    boolean hasBasketExportActions();

    boolean hasOrderExportActions();

    boolean hasShoppinglistExportActions();
}
