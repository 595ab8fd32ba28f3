package com.pelmeria.wholesale.component.world.assortment;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.android.ui.tiles.ImageTileGrid.ImageTileGridStyle;
import com.pelmeria.android.ui.tiles.ImageTileGrid.ImageTileGridUI;
import com.pelmeria.android.util.DrawableUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.assortment.item.AssortmentCellController;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages how departments in an assortment are presented in the screen.
 */
@Product(path = "commerce/wholesale", productId = AssortmentController.class)
public class DefaultAssortmentController implements AssortmentController, ComponentAssembly {
    /**
     * Maximum width a department icon can have when presented in the assortment. Applies to phones.
     */
    private static final float IMAGEVIEW_MAX_SIZE = 130;
    /**
     * Static height for {@code TextView}s associated with each department in phones.
     */
    private static final float TEXTVIEW_HEIGHT_PHONE = 35;
    /**
     * Static height for {@code TextView}s associated with each department in tablets.
     */
    private static final float TEXTVIEW_HEIGHT_TABLET = 41;
    /**
     * Static height for {@code TextView}s associated with each department in the current form
     * factor.
     */
    private static final float TEXTVIEW_HEIGHT = StyleUtil.getValueForDevice(TEXTVIEW_HEIGHT_PHONE,
                                                                             TEXTVIEW_HEIGHT_TABLET);

    private final List<AssortmentCellController> _cellControllerCache =
            new ArrayList<>();
    private ImageTileGridUI _assortmentComponent;
    private ImageTileStyle _cellStyle;
    private LinearLayoutUI _container;
    private EventHandler _eventHandler;
    private Ident32[] _topDepartmentIds;
    private ImageTileGridStyle _gridStyle;
    private float _availableSize = 0;
    private int _departmentsCount = 0;

    @Inject private ComponentFactory _factory;

    /**
     * {@inheritDoc}
     */
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _assortmentComponent = factory.create(ImageTileGridUI.class);
        WorldThemeConfiguration theme = factory.create(WorldThemeConfiguration.class);
        _container = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle containerStyle = factory.create(LinearLayoutStyle.class);
        containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        containerStyle.setHeight(0);
        containerStyle.setWeight(1);
        containerStyle.setGravity(Gravity.CENTER);
        containerStyle.setBackgroundColor(theme.assortmentBackgroundColor);
        _container.applyStyle(containerStyle);
        _container.addElement(_assortmentComponent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ComponentUI getAssortment() {
        return _container;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void setTopDepartmentIds(Ident32[] departmentIds) {
        _topDepartmentIds = departmentIds;
        // Passing null throws here, before any state used by the layout is changed beyond the id
        // array.
        _departmentsCount = departmentIds.length;
        updateView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void setAvailableSize(float availableSize) {
        // Repeated calls with the same size skip a full restyle and cell rebuild.
        if (_availableSize != availableSize) {
            _availableSize = availableSize;
            updateView();
        }
    }

    private void updateView() {
        // Nothing is laid out until both a nonzero size and at least one department are known,
        // which also keeps the column math from dividing by zero.
        if (_availableSize != 0 && _departmentsCount != 0) {
            recalculateStyle();
            reinsertDepartmentsAndApplyStyle();
        }
    }

    /**
     * Recalculate the best fit style for the number of assortment items to present taking into
     * account the form factor and the element's available space to be drawn.
     */
    private void recalculateStyle() {
        // Fresh styles each time, so earlier adjustments to spacing or icon size never carry into
        // the next calculation.
        _gridStyle = _factory.create(AssortmentGridStyle.class);
        _cellStyle = _factory.create(ImageTileStyle.class);

        if (App.getInstance().isTablet()) {
            adjustStyleForTablet();
        } else {
            adjustStyleForPhone();
        }
    }

    /**
     * Reinserts the department list in order for the number of columns and rows to be recalculated,
     * as well as for the element's available area to be subdivided.
     */
    private void reinsertDepartmentsAndApplyStyle() {
        createAssortmentCells();
        _assortmentComponent.applyStyle(_gridStyle);
    }

    /**
     * Refreshes the departments list on the grid's UI thread, reusing cached cell controllers
     * where possible.
     */
    private void createAssortmentCells() {
        // Tiles are changed in a task posted to the grid's view, so the work runs on that view's
        // thread even when the setters are called elsewhere.
        _assortmentComponent.getRoot().post(() -> {
            _assortmentComponent.removeAllTiles();
            // A working copy, so each cached controller is handed out at most once per rebuild
            // while the cache itself keeps them all.
            List<AssortmentCellController> cachedCellControllers = new ArrayList<>(
                    _cellControllerCache);
            Drawable foreground = _cellStyle.getIconStyle().getForeground();
            for (Ident32 departmentId : _topDepartmentIds) {
                AssortmentCellController cellController =
                        getOrCreateCellController(cachedCellControllers);
                cellController.setDepartmentId(departmentId);
                _assortmentComponent.addTile(cellController.getAssortmentCell());
                cellController.applyStyle(_cellStyle);
                // Each cell gets its own mutable copy of the foreground drawable, so state changes
                // on one cell's drawable do not show on the others.
                _cellStyle.getIconStyle().setForegroundDrawable(DrawableUtil.mutableDrawable(foreground));
            }
        });
    }

    /**
     * Gets a cached {@link AssortmentCellController} or creates a new one if available cached
     * AssortmentCellControllers ran out.
     *
     * @param cachedCellControllers
     *         Cached controllers.
     * @return A cached AssortmentCellController or a newly created one.
     */
    private AssortmentCellController getOrCreateCellController(List<AssortmentCellController>
                                                                       cachedCellControllers) {
        AssortmentCellController cellController;
        if (cachedCellControllers.size() > 0) {
            // Taken from the front, so cells are reused in the same order on every rebuild.
            cellController = cachedCellControllers.remove(0);
        } else {
            cellController = _factory.create(AssortmentCellController.class);
            cellController.setEventHandler(_eventHandler);
            // New controllers are kept for later rebuilds; the cache only grows and never drops
            // controllers.
            _cellControllerCache.add(cellController);
        }
        return cellController;
    }

    private void adjustStyleForPhone() {
        //Column count adjustment has to be performed before iconSize adjustment, because column
        //count is used in iconSize adjustment determination.
        adjustColumnCount();
        // The icon is made as large as the column count allows, before the spacing that depends on
        // it is set.
        adjustLargestPossibleIconSize();
        //Horizontal spacing adjustment has to be performed after column count and iconSize
        //adjustments, because it uses both the column count and the icon width.
        adjustHorizontalSpacing();
    }

    private void adjustColumnCount() {
        // Never more columns than departments, so a short list is not spread over empty columns.
        int columnCount = Math.min(getMaxColumnCount(), _departmentsCount);
        _gridStyle.setMaxColumns(columnCount);
    }

    private void adjustLargestPossibleIconSize() {
        int columnCount = _gridStyle.getMaxColumns();
        float widthSum = calculateDrawingWidthWithoutPadding();
        // Spacing sits only between columns, so n columns take n - 1 gaps.
        widthSum -= (columnCount - 1) * _gridStyle.getHorizontalSpacing();
        // Example: 300 wide with 3 columns and 16 spacing gives (300 - 32) / 3, about 89, under
        // the 130 cap.
        float iconWidth = Math.min(widthSum / columnCount, IMAGEVIEW_MAX_SIZE);
        ImageStyle iconStyle = _cellStyle.getIconStyle();
        // The ratio is read before the width changes so the icon keeps its aspect ratio; a zero
        // width in the style would make it infinite or NaN.
        float ratio = iconStyle.getHeight() / iconStyle.getWidth();
        iconStyle.setWidth(iconWidth);
        iconStyle.setHeight(iconWidth * ratio);
    }

    private void adjustHorizontalSpacing() {
        int columnCount = _gridStyle.getMaxColumns();
        // Measured against the full screen width, not the padded width, so spacing also fills the
        // outer margins.
        float freeWidth = getScreenWidth() - (columnCount * getCellWidth());
        // Columns + 1 gaps, so equal space falls left of the first column, between columns and
        // right of the last one.
        float hSpacing = freeWidth / (columnCount + 1);
        _gridStyle.setHorizontalSpacing(hSpacing);
    }

    private void adjustStyleForTablet() {
        int maxColumnCount = getMaxColumnCount();
        int maxRowsCount = (int) getMaxRowCount();
        // When everything cannot fit on one screen, the widest layout is used; otherwise the
        // column count follows the screen's shape.
        if (_departmentsCount > maxColumnCount * maxRowsCount) {
           adjustColumnCount();
        } else {
            adaptColumnCountToScreenRatio(maxColumnCount, maxRowsCount);
        }
    }

    private void adaptColumnCountToScreenRatio(int maxColumnCount, int maxRowsCount) {
        // Width to height of the area to fill; a wide area asks for more columns per row.
        float ratio = getScreenWidth() / _availableSize;
        int columnCount = 1;
        // The loop stops at maxColumnCount even if no count is suitable, so that count is the
        // fallback.
        while (columnCount < maxColumnCount && !isColumnCountSuitable(columnCount, maxColumnCount,
                                                                      maxRowsCount, ratio)) {
            columnCount++;
        }
        _gridStyle.setMaxColumns(columnCount);
    }

    private boolean isColumnCountSuitable(int columnCount, int maxColumnCount, int maxRowCount,
                                          float ratio) {
        // Ceiling division: 7 departments in 3 columns need 3 rows.
        int rowCount = (_departmentsCount + columnCount - 1) / columnCount;
        return columnCount <= maxColumnCount
               && rowCount <= maxRowCount
               && !(columnCount < rowCount * ratio);
    }

    /**
     * Calculates the maximum number of columns a layout is able to present without wrapping
     * contents around.
     *
     * @return The total number of available columns.
     */
    private int getMaxColumnCount() {
        float actualWidth = calculateDrawingWidthWithoutPadding();
        float hSpacing = _gridStyle.getHorizontalSpacing();
        // Adding one spacing to the width lets n cells fit with only n - 1 gaps; 300 wide, 16
        // spacing and 89 wide cells give (316) / 105 = 3.
        return (int) ((actualWidth + hSpacing) / (getCellWidth() + hSpacing));
    }

    private float getMaxRowCount() {
        float actualHeight = calculateDrawingHeightWithoutTopPadding();
        float vSpacing = _gridStyle.getVerticalSpacing();

        // Kept as a float here; the caller truncates it to whole rows.
        return ((actualHeight + vSpacing) / (getCellHeight() + vSpacing));
    }

    /**
     * Calculates the element's available width for drawing, excluding padding on the element's
     * left and right sides.
     *
     * @return The total width available for drawing.
     */
    private float calculateDrawingWidthWithoutPadding() {
        return getScreenWidth() - _gridStyle.getPaddingLeft() - _gridStyle.getPaddingRight();
    }

    private float getScreenWidth() {
        return StyleUtil.getScreenWidth();
    }

    /**
     * Calculates the element's available height for drawing, excluding padding on the element's
     * top side.
     *
     * @return The total height available for drawing.
     */
    private float calculateDrawingHeightWithoutTopPadding() {
        // Only the top padding is removed from the height available to rows.
        return _availableSize - _gridStyle.getPaddingTop();
    }

    /**
     * Returns the width of an assortment cell, which is the width of its icon.
     *
     * @return Width of an assortment cell.
     */
    private float getCellWidth() {
        return _cellStyle.getIconStyle().getWidth();
    }

    /**
     * Returns the total height of an assortment cell (both imageView and textView).
     *
     * @return Total height of an assortment cell.
     */
    private float getCellHeight() {
        // Text height is fixed per form factor, so only the icon height changes with the layout.
        return _cellStyle.getIconStyle().getHeight() + TEXTVIEW_HEIGHT;
    }
}
