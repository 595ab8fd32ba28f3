/*
 * Maps catalog cell models to view-type ids and builds the cell for each id. An adapter first
 * calls getItemViewType, which picks an id from the model's class, the current layout type and,
 * for positions, their validity and class. createCell later turns that id back into a new Cell.
 * init must run before either call, because it stores the context and event handler passed to
 * every cell and fills the array behind getItemViewTypes and getViewTypeCount. A subclass can
 * override the protected create methods and registerItemViewTypes to swap one kind of cell without
 * touching the dispatch.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleBasketPositionCell;
import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleCell;
import com.pelmeria.android.component.articleconfigurator.cells.ConfigArticleListPositionCell;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = CatalogCellFactory.class)
public class DefaultCatalogCellFactory extends CellFactoryBase implements CatalogCellFactory {

    /**
     * Set by init and passed to every cell constructor; both stay null until init has run.
     */
    protected Context _context;
    protected EventHandler _eventHandler;
    /**
     * Filled by init from registerItemViewTypes; getViewTypeCount reads its length, so calling it
     * before init throws a NullPointerException.
     */
    protected int[] _itemViewTypes;

    @Override
    public Cell createCell(int itemViewType) {
        // layout type 0 = list, 1 = grid
        if (itemViewType == R.id.itemViewTypeStandardArticle) {
            return createStandardArticleCell(0);
        } else if (itemViewType == R.id.itemViewTypeStandardArticleGrid) {
            return createStandardArticleCell(1);
        } else if (itemViewType == R.id.itemViewTypeStandardArticlePosition) {
            return createStandardArticlePositionCell();
        } else if (itemViewType == R.id.itemViewTypeConfigArticle) {
            return createConfigArticleCell();
        } else if (itemViewType == R.id.itemViewTypeConfigArticlePosition) {
            return createConfigArticlePositionCell();
        } else if (itemViewType == R.id.itemViewTypeDepartment) {
            return createDepartmentCell(0);
        } else if (itemViewType == R.id.itemViewTypeDepartmentGrid) {
            return createDepartmentCell(1);
        } else if (itemViewType == R.id.itemViewTypeInvalidPosition) {
            return createInvalidPositionCell();
        } else if (itemViewType == R.id.itemViewTypeTextPosition) {
            return createTextPositionCell();
        }

        // Any id not matched above fails fast, so a subclass that adds an id in
        // registerItemViewTypes must also override this method.
        throw new IllegalArgumentException("unsupported view type " + itemViewType);
    }

    @Override
    public int getItemViewType(Object cellModel) {
        // Read once per call. With layout type 1 a StandardArticle gets the article grid id and a
        // Department gets the department grid id, while a ConfigArticle gets the same id in either
        // layout.
        int layoutType = getLayoutType();
        if (cellModel instanceof StandardArticle) {
            if (layoutType == 1) {
                return R.id.itemViewTypeStandardArticleGrid;
            }
            return R.id.itemViewTypeStandardArticle;
        } else if (cellModel instanceof ConfigArticle) {
            return R.id.itemViewTypeConfigArticle;
        } else if (cellModel instanceof Department) {
            if (layoutType == 1) {
                return R.id.itemViewTypeDepartmentGrid;
            }
            return R.id.itemViewTypeDepartment;
        } else if (cellModel instanceof PositionCellModel) {
            Position position = ((PositionCellModel) cellModel).getPosition();

            // Validity is checked before the position's class, so an invalid standard, config or
            // text position maps to the invalid-position id instead of its usual one; a null
            // position skips this test.
            if ((position != null) && (position.getValidity() != PositionValidity.VALID)) {
                return R.id.itemViewTypeInvalidPosition;
            }

            if (position instanceof StandardArticlePosition) {
                return R.id.itemViewTypeStandardArticlePosition;
            } else if (position instanceof ConfigArticlePosition) {
                return R.id.itemViewTypeConfigArticlePosition;
            } else if (position instanceof TextPosition) {
                return R.id.itemViewTypeTextPosition;
            }
            // Reached for a null position or for a valid position of another Position subclass;
            // the two messages tell these apart.
            if (position == null) {
                throw new IllegalArgumentException("unsupported model: " + cellModel.getClass().getName() + " position is null");
            } else {
                throw new IllegalArgumentException("unsupported model: " + cellModel.getClass().getName() + " " + position.getClass().getName());
            }
        }

        // A null cellModel passes no instanceof test and fails here with a NullPointerException
        // from getClass rather than with this exception.
        throw new IllegalArgumentException("unsupported model: " + cellModel.getClass().getName());
    }

    @Override
    public int[] getItemViewTypes() {
        return _itemViewTypes;
    }

    @Override
    public int getViewTypeCount() {
        return _itemViewTypes.length;
    }

    @Override
    public void init(Context context, EventHandler eventHandler) {
        _context = context;
        _eventHandler = eventHandler;
        // Called through the instance, so a subclass override of registerItemViewTypes decides
        // which ids are registered.
        _itemViewTypes = registerItemViewTypes();
    }


    //
    // protected
    //

    protected Cell createConfigArticleCell() {
        return new ConfigArticleCell(_context, _eventHandler, getCellConfiguration());
    }

    /**
     * The view type id alone does not pick the variant; the list type read when the cell is
     * created does.
     */
    protected Cell createConfigArticlePositionCell() {
        // list type 2 = basket
        if (getListType() != 2) {
            return new ConfigArticleListPositionCell(_context, _eventHandler, getCellConfiguration());
        } else {
            return new ConfigArticleBasketPositionCell(_context, _eventHandler, getCellConfiguration());
        }
    }

    protected Cell createDepartmentCell(int layoutType) {
        if (layoutType == 1) {
            return new DepartmentGridCell(_context, _eventHandler, getCellConfiguration());
        }
        return new DepartmentCell(_context, _eventHandler, getCellConfiguration());
    }

    protected Cell createInvalidPositionCell() {
        return new InvalidPositionCell(_context, _eventHandler, getCellConfiguration());
    }

    /**
     * For list type 1 every standard article id, list or grid alike, yields an ArticleDetailCell;
     * any other list type yields a StandardArticleCell.
     */
    protected Cell createStandardArticleCell(int layoutType) {
        // list type 1 = article detail
        if (getListType() != 1) {
            return new StandardArticleCell(_context, _eventHandler, getCellConfiguration());
        } else {
            return new ArticleDetailCell(_context, _eventHandler, getCellConfiguration());
        }
    }

    /**
     * Same split as for config article positions: list type 2 gets the basket cell, and every
     * other list type gets the list cell.
     */
    protected Cell createStandardArticlePositionCell() {
        if (getListType() != 2) {
            return new ListPositionCell(_context, _eventHandler, getCellConfiguration());
        } else {
            return new BasketPositionCell(_context, _eventHandler, getCellConfiguration());
        }
    }

    protected Cell createTextPositionCell() {
        return new TextPositionCell(_context, _eventHandler, getCellConfiguration());
    }

    /**
     * Nine ids, one for each branch of createCell; their order here is the order of the array that
     * getItemViewTypes returns.
     */
    protected int[] registerItemViewTypes() {
        return new int[]{
                R.id.itemViewTypeStandardArticle,
                R.id.itemViewTypeStandardArticleGrid,
                R.id.itemViewTypeStandardArticlePosition,
                R.id.itemViewTypeConfigArticle,
                R.id.itemViewTypeConfigArticlePosition,
                R.id.itemViewTypeDepartment,
                R.id.itemViewTypeDepartmentGrid,
                R.id.itemViewTypeTextPosition,
                R.id.itemViewTypeInvalidPosition};
    }
}
