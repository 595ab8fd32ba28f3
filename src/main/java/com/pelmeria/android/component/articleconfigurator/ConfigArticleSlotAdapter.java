/*
 * Builds the rows for a config article position. Each slot becomes a section header with the
 * slot's name, followed by an empty-slot row or a filled-slot row, both wired to the event
 * handler. The adapter observes the position passed to setConfigArticlePosition and rebuilds the
 * whole row list on every update notification.
 */
package com.pelmeria.android.component.articleconfigurator;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for showing {@link com.pelmeria.android.model.shop.article.ConfigArticle} slots of a
 * {@link com.pelmeria.android.model.shop.article.ConfigArticle}.
 */
public class ConfigArticleSlotAdapter extends ListItemAdapter implements PositionObserver {

  private EventHandler _eventHandler;
  private ConfigArticlePosition _position;
  /**
   * Kept apart from the context because FullSlotListItem takes the ActivityBase, while the other
   * rows take only the context.
   */
  private ActivityBase _activity;

  public ConfigArticleSlotAdapter(ActivityBase activity, EventHandler eventHandler) {
    super(activity);
    _activity = activity;
    _eventHandler = eventHandler;
  }

  @Override
  public void onPositionUnavailable(Ident ident, int requesterId, int reason) {
  }

  @Override
  public void onPositionUpdated(Position position) {
    update();
  }

  /** Set the configArticlePosition that we are responsable for. */
  public void setConfigArticlePosition(ConfigArticlePosition position) {
    _position = position;
    // _position is assigned first because update reads it, and update notifications can arrive
    // once the observer is registered.
    position.addObserver(this, true);
  }

  /** updates Listitems according to slots and their state. */
  private void update() {
    List<ListItem> listItems = new ArrayList<>();
    // Two slots, the first empty and the second filled, give four rows: header, empty row, header,
    // full row.
    for (ConfigArticlePositionSlot slot : _position.getSlots()) {
      SectionListItem sectionListItem = new SectionListItem(getContext(),
          slot.getConfigArticleSlot().getName());
      listItems.add(sectionListItem);
      if (slot.isEmpty()) {
        EmptySlotListItem emptySlotListItem = new EmptySlotListItem(getContext(), slot,
            _eventHandler);
        listItems.add(emptySlotListItem);
      } else {
        FullSlotListItem slotListItem = new FullSlotListItem(_activity, slot, _eventHandler);
        listItems.add(slotListItem);
      }
    }
    // Rows are replaced as a whole and then the view is told to redraw.
    setListItems(listItems);
    notifyDataSetChanged();
  }
}
