/*
 * A list row for a slot that holds an article. The row is an ArticleSlotCell bound to the slot's
 * article observable. A click opens that article through an OpenArticleEvent. A context menu
 * offers Delete, which clears the slot in its owning position, and that option is only added while
 * the position is editable.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.articleconfigurator.cells.ArticleSlotCell;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;

public class FullSlotListItem extends ListItem implements ContextMenuHandler
{
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
    /**
     * The id is added in onCreateContextMenu and matched in onContextMenuItemClicked.
     */
    private static final int MENU_ITEM_DELETE = 1;

    private ConfigArticlePositionSlot _slot;
    private EventHandler _eventHandler;

    public FullSlotListItem(ActivityBase activity, ConfigArticlePositionSlot slot, EventHandler eventHandler)
    {
        super(activity);

        _slot = slot;
        _eventHandler = eventHandler;

        CellConfiguration cellConfiguration = new CellConfiguration();

        // The cell takes the slot and the event handler, so its own controls report through the
        // same handler as this row.
        Cell cell = new ArticleSlotCell(getContext(), eventHandler, cellConfiguration, slot);

        View view = cell.getView();

        // Register for observable changes
        cell.setCellModel(slot.getArticleObservable());

        // Set the view
        setView(view);
    }

    /*
        ContextMenuHandler
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu)
    {
        // Position read only check
        if (!_slot.getOwner().isReadOnly()) {

            // Delete is only offered on editable positions, so the click handler does not check
            // read-only again.
            menu.add(R.string.delete, MENU_ITEM_DELETE);
        }
    }

    /*
        ContextMenuHandler
     */
    @Override
    public boolean onContextMenuItemClicked(MenuItem item)
    {
        switch (item.getItemId()) {

            case MENU_ITEM_DELETE:

                // Clears the slot at the same index in the owning position; the row itself is not
                // removed here.
                _slot.getOwner().getSlot(_slot.getIndex()).clear();
                break;
        }

        // Returns false for every item, including Delete.
        return false;
    }

    @Override
    protected void onClick()
    {
        Article.Observable article = _slot.getArticleObservable();

        // A slot without an article observable makes the click do nothing.
        if (article != null) {

            Ident32 articleId = article.getArticleId();

            OpenArticleEvent event = new OpenArticleEvent(articleId);

            _eventHandler.handleEvent(event);
        }
    }
}
