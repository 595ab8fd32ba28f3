package com.pelmeria.android.common.factory;

import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Offers the export actions of a position list per list type; the has... methods tell whether the
 * current role may export from that list type at all.
 */
@ProductId
public interface ExportActionFactory {

    List<ExportAction> getBasketExportActions(List<Position> positions);

    List<ExportAction> getOrdersExportActions(List<Position> positions);

    List<ExportAction> getShoppinglistExportActions(List<Position> positions);

    /**
     * Takes no positions, so it answers by role alone and can be asked before a list is loaded.
     */
    boolean hasBasketExportActions();

    boolean hasOrderExportActions();

    boolean hasShoppinglistExportActions();
}
