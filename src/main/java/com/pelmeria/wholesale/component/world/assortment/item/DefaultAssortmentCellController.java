/*
 * Shows one department as an image tile and reports taps on it as events. assemble creates the
 * tile, and every other method uses it, so assemble must run first. setDepartmentId loads the
 * department with this object as its observer, and onDepartmentUpdated fills in the tile's icon
 * and title. onClick sends an OpenDepartmentEvent for the current id to the handler given to
 * setEventHandler.
 */
package com.pelmeria.wholesale.component.world.assortment.item;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.list.item.image.IconResourceModelProvider;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.Objects;

@Product(
        path = "commerce/wholesale",
        productId = AssortmentCellController.class
)
public class DefaultAssortmentCellController implements AssortmentCellController, ComponentAssembly, DepartmentObserver, View.OnClickListener {

    private ImageTileUI _tile;

    @Inject
    private Context _context;

    private EventHandler _eventHandler;
    private Ident32 _departmentId;

    @Override
    public ComponentUI getAssortmentCell() {
        return _tile;
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void setDepartmentId(Ident32 itemId) {
        // Passing the id already set, including null twice, returns early, so the department is
        // not loaded and observed a second time.
        if (Objects.equals(_departmentId, itemId)) {
            return;
        }

        _departmentId = itemId;

        Department.load(_departmentId, this);

        // The listener is attached here rather than in assemble, so a tile that has never had a
        // department id does not react to taps.
        _tile.getRoot().setOnClickListener(this);
    }

    @Override
    public void applyStyle(ImageTileStyle style) {
        _tile.applyStyle(style);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _tile = factory.create(ImageTileUI.class);
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        Ident32 iconId = department.getIconId();

        // A department without an icon id clears the image provider, so a tile switched to another
        // department does not keep the old icon.
        if (iconId != null) {
            _tile.setImageProvider(new IconResourceModelProvider(_context, iconId));
        } else {
            _tile.setImageProvider(null);
        }

        _tile.setTitle(department.getName());
    }

    /**
     * A failed load leaves the tile showing whatever icon and title it already had.
     */
    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int reason, int resultCode) {

    }

    @Override
    public void onClick(View v) {
        // With no handler set, the tap is ignored.
        if (_eventHandler != null) {
            OpenDepartmentEvent event = new OpenDepartmentEvent(_departmentId);
            _eventHandler.handleEvent(event);
        }
    }
}
