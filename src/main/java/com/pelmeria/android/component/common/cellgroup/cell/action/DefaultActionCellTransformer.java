/*
 * Turns an action cell into a single ActionCellItemModel. The icon, title and text are copied
 * over. If the ActionEventFactory turns the cell's action into an event, that event and a
 * page-action tracking event are attached and the row becomes clickable. Selectability is worked
 * out from the action type alone.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import com.pelmeria.android.component.common.cellgroup.cell.action.event.ActionEventFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.EMailAction;
import com.pelmeria.android.resources.action.MapAction;
import com.pelmeria.android.resources.action.PaperCatalogAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Arrays;
import java.util.List;

@Product(path = "commerce", productId = ActionCellTransformer.class)
public class DefaultActionCellTransformer implements ActionCellTransformer, ComponentAssembly {

    private ActionEventFactory _actionEventFactory;

    @Override
    public List<ItemModel> transform(Cell cell, TrackCategory trackCategory, TrackContext trackContext) {
        // The cast relies on the registry mapping ActionCell to this transformer; any other cell
        // type throws ClassCastException.
        ActionCell actionCell = (ActionCell) cell;

        ActionCellItemModel itemModel = new ActionCellItemModel();
        itemModel.icon = actionCell.getActionIcon();
        itemModel.title = actionCell.getTitle();
        itemModel.text = actionCell.getText();

        Action action = actionCell.getAction();
        if (null != action) {
            Event event = _actionEventFactory.createEvent(action);
            // An action for which the event factory returns null leaves the row not clickable and
            // without tracking.
            if (null != event) {
                itemModel.addEvent(event);
                itemModel.clickable = true;

                // Added after the action event, so it follows it in the model's event list;
                // category and context are set only when given.
                TrackActionEvent trackActionEvent = new TrackActionEvent(DefaultTrackAction.PageAction);
                if ( null != trackCategory )
                    trackActionEvent.setTrackCategory(trackCategory);
                if ( null != trackContext)
                    trackActionEvent.setTrackContext(trackContext);
                itemModel.addEvent(trackActionEvent);
            }
        }

        // Decided even when no event was made: a URLAction row with an event is clickable but not
        // selectable, while a non-null action of any type not listed is selectable.
        itemModel.selectable = isSelectable(action);

        // Arrays.asList gives a fixed-size list; the groups transformer copies from it with addAll
        // rather than adding to it.
        return Arrays.asList(new ItemModel[]{itemModel});
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _actionEventFactory = factory.create(ActionEventFactory.class);
    }

    private boolean isSelectable(Action action) {
        return action != null &&
                ! (action instanceof EMailAction) &&
                ! (action instanceof MapAction) &&
                ! (action instanceof TelephoneAction) &&
                ! (action instanceof URLAction) &&
                ! (action instanceof PaperCatalogAction);
    }
}
