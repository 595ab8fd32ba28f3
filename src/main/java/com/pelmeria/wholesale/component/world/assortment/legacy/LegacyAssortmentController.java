/*
 * Shows the top departments as a horizontal list and turns taps on its items into
 * department-opening events. assemble creates the list, makes this object its event handler and
 * sizes the list to fit one tile. setTopDepartmentIds wraps each id in a DepartmentIdModel.
 * handleEvent converts item clicks into OpenDepartmentEvent before passing them to the outer
 * handler.
 */
package com.pelmeria.wholesale.component.world.assortment.legacy;

import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.list.HorizontalListUI;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;
import com.pelmeria.wholesale.component.world.assortment.item.DepartmentIdModel;

import java.util.ArrayList;
import java.util.List;

public class LegacyAssortmentController implements AssortmentController, EventHandler, ComponentAssembly {
    private HorizontalListUI _listUI;
    private EventHandler _eventHandler;

    @Override
    public ComponentUI getAssortment() {
        return _listUI;
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void setTopDepartmentIds(Ident32[] departmentIds) {
        List models = new ArrayList<>();

        // One model is made per id, in array order; an empty array gives an empty model list.
        for (Ident32 departmentId : departmentIds) {
            models.add(new DepartmentIdModel(departmentId));
        }

        _listUI.setModels(models);
    }

    @Override
    public void setAvailableSize(float height) {
    }


    @Override
    public boolean handleEvent(Event event) {
        boolean handled = false;

        // The click's model is cast to DepartmentIdModel, which holds for the models built in
        // setTopDepartmentIds.
        if (event instanceof ItemClickEvent) {
            DepartmentIdModel model = (DepartmentIdModel) ((ItemClickEvent) event).getModel();
            OpenDepartmentEvent openDepartmentEvent = new OpenDepartmentEvent(model.getDepartmentId());

            handled = _eventHandler.handleEvent(openDepartmentEvent);
        }

        // Events the outer handler did not take, including a click whose open event went
        // unhandled, are passed to it unchanged.
        if (!handled && _eventHandler != null) {
            handled = _eventHandler.handleEvent(event);
        }

        return handled;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _listUI = factory.create(HorizontalListUI.class);
        // Registering this object routes item clicks from the list through handleEvent.
        _listUI.setEventHandler(this);

        HorizontalListStyle listStyle = factory.create(HorizontalListStyle.class);

        ImageTileStyle iconStyle = factory.create(ImageTileStyle.class);

        setupStyle(listStyle, iconStyle);

        _listUI.applyStyle(listStyle);
    }

    private void setupStyle(ListStyle containerStyle, ImageTileStyle iconStyle) {
        containerStyle.setClipToPadding(false);

        // The list is exactly one tile high plus its vertical padding; for example, padding of 12
        // at top and bottom with an icon 100 high gives a height of 124.
        float height = containerStyle.getPaddingTop() +
                iconStyle.getIconStyle().getHeight() +
                containerStyle.getPaddingBottom();

        containerStyle.setHeight(height);
    }


}
