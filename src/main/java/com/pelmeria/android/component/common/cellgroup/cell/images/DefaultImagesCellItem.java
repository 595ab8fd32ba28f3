/*
 * Shows an optional title above a grid of square image tiles, one per image id in the model, and
 * turns a tap on a tile into an OpenImagesEvent. assemble builds a vertical container holding the
 * title and an auto-grid, plus a nested GridAdapter that fills the grid. setModel then sets the
 * title and rebuilds every tile. Tile clicks reach this item from the adapter as ItemClickEvents.
 * handleEvent converts them into OpenImagesEvents and forwards every other event to the handler
 * set on this item.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.common.item.ImageItem;
import com.pelmeria.android.component.common.item.ImageItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle;
import com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = ImagesCellItem.class)
public class DefaultImagesCellItem implements ImagesCellItem, ComponentAssembly, EventSource, EventHandler {

    /**
     * One side length serves as both the grid's item width and height and each image's style width
     * and height, so tiles and images match.
     */
    private static final float IMAGE_SIDE = 72f;

    @Inject
    private ComponentFactory _factory;

    @Inject
    private Context _context;

    private LinearLayoutUI _container;

    private TextUI _titleUI;

    /**
     * This is the handler above this item. Until it is set, clicks are consumed but nothing is
     * opened.
     */
    private EventHandler _eventHandler;

    private GridAdapter _adapter;

    /**
     * The last model's list, kept so a click can pass every id. It is null before the first
     * setModel.
     */
    private List<Ident32> _imageIds;

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(ImagesCellItemModel model) {
        updateTitle(model.title);
        updateImages(model.imageIds);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);

        _titleUI = factory.create(TextUI.class);
        _container.addElement(_titleUI);

        AutoGridLayoutUI gridUI = factory.create(AutoGridLayoutUI.class);
        AutoGridLayoutStyle gridLayoutStyle = factory.create(AutoGridLayoutStyle.class);
        gridLayoutStyle.setWidth(-1.0F);
        gridLayoutStyle.setHeight(-2.0F);
        gridLayoutStyle.setItemWidth(IMAGE_SIDE);
        gridLayoutStyle.setItemHeight(IMAGE_SIDE);
        gridLayoutStyle.setMinHorizontalSpacing(AppTheme.getDefaultSpacing());
        gridLayoutStyle.setVerticalSpacing(AppTheme.getDefaultSpacing());
        gridLayoutStyle.setPaddingTop(AppTheme.getDefaultSpacing());
        gridUI.applyStyle(gridLayoutStyle);
        _container.addElement(gridUI);

        // Clicks are handled by the grid's children, not the grid itself
        gridUI.getRoot().setClickable(false);

        // The adapter builds its tiles with the injected factory, not the assemble argument, and
        // each tile is an ImageItem.
        _adapter = new GridAdapter(ImageItem.class, gridUI, _factory);
        // This item receives the adapter's click events; handleEvent turns them into
        // OpenImagesEvents.
        _adapter.setEventHandler(this);

        // The style is applied last, because it writes to both the container and the title, which
        // must exist first.
        applyStyle(factory.create(ImagesCellItemStyle.class));
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public boolean handleEvent(Event event) {
        boolean handled = false;
        // Item clicks always count as handled, even when no handler or ids are set yet, so they
        // never travel upward as raw clicks.
        if (event instanceof ItemClickEvent) {
            handled = true;
            if (_eventHandler != null && _imageIds != null) {
                final ItemClickEvent itemClickEvent = (ItemClickEvent) event;
                final int position = itemClickEvent.getPosition();
                // For example, with three ids and a tap on the second tile, position is 1 and the
                // event carries all three ids.
                OpenImagesEvent openImagesEvent = new OpenImagesEvent(_imageIds.toArray(new Ident32[]{}), 2, position);
                _eventHandler.handleEvent(openImagesEvent);
            }
        } else if (_eventHandler != null) {
            // Other events pass through unchanged. With no handler they are reported as unhandled.
            handled = _eventHandler.handleEvent(event);
        }
        return handled;
    }

    /***
     * @param title can be null
     */
    private void updateTitle(String title) {
        if (title == null) {
            // GONE makes the title take no space, so the grid moves up to the top.
            _titleUI.setVisibility(View.GONE);
        } else {
            _titleUI.setVisibility(View.VISIBLE);
        }
        _titleUI.setText(title);
    }

    private void updateImages(List<Ident32> imageIds) {
        // The model's list is kept by reference, not copied. imageIds must be non-null, or the
        // loop throws.
        _imageIds = imageIds;
        List<ItemModel> models = new LinkedList<>();
        for (Ident32 id : _imageIds) {
            // Each tile gets its own new style object, so no two tiles share one.
            models.add(new ImageItemModel(new ImageResourceModelProvider(_context, id), createImageStyle()));
        }
        _adapter.setModels(models);
    }

    private void applyStyle(ImagesCellItemStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _titleUI.applyStyle(style.getTitleStyle());
    }

    private ImageStyle createImageStyle() {
        // The style is built from whatever is registered for ImagesCellImageStyle
        // (DefaultImagesCellImageStyle here) and then sized to the square tile.
        final ImageStyle imageStyle = _factory.create(ImagesCellImageStyle.class);
        imageStyle.setWidth(IMAGE_SIDE);
        imageStyle.setHeight(IMAGE_SIDE);
        return imageStyle;
    }

    /**
     * Builds views straight into the grid instead of recycling them. Every setModels call discards
     * all existing tiles and creates new items.
     */
    private static class GridAdapter implements EventSource {

        private final AutoGridLayoutUI _grid;
        private final Class<? extends Item> _itemClass;
        private final ComponentFactory _factory;

        /**
         * Starts empty so that modelsForAccess works before the first setModels.
         */
        private List<? extends ItemModel> _models = new ArrayList<>(0);

        private EventHandler _eventHandler;

        public GridAdapter(Class<? extends Item> itemClass, AutoGridLayoutUI grid, ComponentFactory factory) {
            _itemClass = itemClass;
            _grid = grid;
            _factory = factory;
        }

        @Override
        public void setEventHandler(EventHandler eventHandler) {
            _eventHandler = eventHandler;
        }

        public void setModels(List<ItemModel> models) {
            _models = models;
            updateViews();
        }

        private void updateViews() {
            // Removing every old tile first leaves the grid with exactly one tile per model.
            _grid.removeAllElements();

            List<ItemModel> models = modelsForAccess();
            for (int i = 0; i < models.size(); i++) {
                final ItemModel model = models.get(i);
                final Item item = _factory.create(_itemClass);
                final View view = item.getView();
                // After this loop, the view's tag is the only reference to the item, so the item
                // lives as long as its view.
                view.setTag(item);

                _grid.addElement(new ComponentUIBase(view));
                // A copy of i, because the lambda can capture only effectively final locals.
                final int position = i;
                // _eventHandler is read at click time, so it must be set before any tile is
                // tapped. The event carries the model, the clicked view and its index.
                view.setOnClickListener(view1 -> _eventHandler.handleEvent(new ItemClickEvent(model, view1, position)));

                //noinspection unchecked
                item.setModel(model);
            }
        }

        /**
         * Returns a snapshot copy, so the loop walks a fixed list even if setModels replaces
         * _models in the meantime.
         */
        private synchronized List<ItemModel> modelsForAccess() {
            return new ArrayList<>(_models);
        }
    }
}
