/*
 * Decides which catalog list cell to create for this storefront, extending the wholesale factory.
 * getItemViewType maps a cell model to a view type id, registerItemViewTypes declares the ids this
 * factory can build, and createCell builds a cell for an id, so any added type must appear in all
 * three. Standard article cells and standard position cells are chosen by the list type the
 * factory reports.
 */
package com.pelmeria.sonepar.ca.component.catalog.tableviewcells;

import com.pelmeria.android.component.catalog.tableviewcells.ArticleDetailCell;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.approvalorder.detail.ApprovalOrderPositionCell;
import com.pelmeria.sonepar.ca.approvalorder.detail.productadd.ApprovalOrderStandardArticleCell;
import com.pelmeria.sonepar.ca.model.user.position.OrderedArticlePosition;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.catalog.tableviewcells.WHCatalogCellFactory;

import java.util.Arrays;

/**
 * The annotation registers this class with the component factory as the CatalogCellFactory product
 * under the given path.
 */
@Product(path = "commerce/wholesale/ca", productId = CatalogCellFactory.class)
public class SOCACatalogCellFactory
        extends WHCatalogCellFactory
{

    /**
     * List type for approval orders: 1<<10, which is 1024.
     */
    public static final int APPROVAL_ORDER = 1<<10;

    @Override
    public Cell createCell(int pItemViewType)
    {
        // Only the ordered-article id is handled here; every other id, including the standard
        // ones, is passed to the wholesale factory.
        if (pItemViewType == R.id.itemViewTypeOrderedArticlePosition)
        {
            return createOrderedArticlePositionCell();
        }
        return super.createCell(pItemViewType);
    }

    @Override
    public int getItemViewType(Object pCellModel)
    {
        if (pCellModel instanceof PositionCellModel)
        {
            final Position position = ((PositionCellModel) pCellModel).getPosition();
            // Checked before the parent class, so an ordered-article position gets its own view
            // type even though it arrives as an ordinary position cell model.
            if (position instanceof OrderedArticlePosition)
            {
                return R.id.itemViewTypeOrderedArticlePosition;
            }
        }
        return super.getItemViewType(pCellModel);
    }

    @Override
    protected Cell createStandardArticleCell(final int pItemType)
    {
        // Each case returns, so no break is needed; list types without a case fall back to this
        // storefront's standard article cell.
        switch (getListType())
        {
            case 1:
                return new ArticleDetailCell(_context, _eventHandler, getCellConfiguration());
            case APPROVAL_ORDER:
                return new ApprovalOrderStandardArticleCell(_context,_eventHandler,getCellConfiguration());
        }
        return new SOCAStandardArticleCell(_context, _eventHandler, getCellConfiguration());
    }

    @Override
    protected Cell createStandardArticlePositionCell()
    {
        switch (getListType())
        {
            // List type 2 gets the basket cell, whose button edits the position.
            case 2:
                return new SOCABasketPositionCell(_context, _eventHandler, getCellConfiguration());
            case APPROVAL_ORDER:
                return new ApprovalOrderPositionCell(_context,_eventHandler, getCellConfiguration());
        }
        return new SOCAListPositionCell(_context, _eventHandler, getCellConfiguration());
    }

    @Override
    protected int[] registerItemViewTypes()
    {
        final int[] superItemViewTypeConstants = super.registerItemViewTypes();

        final int superLength = superItemViewTypeConstants.length;
        // Copies the parent ids into an array one slot longer and puts the ordered-article id in
        // the last slot; for example, five parent ids give an array of six with the new id at
        // index 5.
        final int[] itemViewTypeConstants = Arrays.copyOf(superItemViewTypeConstants, superLength + 1);

        itemViewTypeConstants[superLength] = R.id.itemViewTypeOrderedArticlePosition;

        return itemViewTypeConstants;
    }

    protected Cell createOrderedArticlePositionCell()
    {
        return new SOCAOrderedArticlePositionCell(_context, _eventHandler, getCellConfiguration());
    }


}
