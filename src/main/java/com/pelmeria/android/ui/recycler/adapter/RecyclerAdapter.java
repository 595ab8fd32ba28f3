/*
 * Feeds a RecyclerView from ItemModels, leaving list storage, diffing and the view-type registry
 * to a RecyclerAdapterHelper and creating each item view through a ComponentFactory by product id.
 * Every holder it creates gets this adapter as its event handler, so item events pass through
 * handleEvent. There, long clicks are filtered, single selection and selection toggling are
 * applied, and the remaining events go to an optional outer handler. Selection state lives in the
 * models themselves, while _selectedPosition only remembers the last clicked position.
 */
package com.pelmeria.android.ui.recycler.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.event.technical.ItemLongClickEvent;
import com.pelmeria.android.ui.recycler.EventsItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder;
import com.pelmeria.android.ui.recycler.adapter.selection.SelectionItemModel;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} base class for presenting List data in a {@link RecyclerView},
 * including computing diffs between Lists on a background thread.
 * <p>
 * This class is a convenience wrapper around {@link RecyclerAdapterHelper} that implements
 * {@link RecyclerView.Adapter}.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder<ItemModel>> implements EventHandler {

    private final ComponentFactory _factory;
    private EventHandler _eventHandler;
    private boolean _isLongClickEnabled = false;
    private boolean _isSingleSelection = false;
    /**
     * -1 means nothing is selected yet; updateSelection treats it as an invalid position and skips
     * it.
     */
    private int _selectedPosition = -1;
    private final RecyclerAdapterHelper _helper = new RecyclerAdapterHelper(this);

    public RecyclerAdapter(ComponentFactory factory) {
        this(factory, null);
    }

    public RecyclerAdapter(ComponentFactory factory, EventHandler handler) {
        _factory = factory;
        _eventHandler = handler;
    }

    /**
     * @param diffCallback to be used, if set, when updating submitted list.
     */
    public void setDiffCallback(DiffUtil.ItemCallback<ItemModel> diffCallback) {
        _helper.setDiffCallback(diffCallback);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // With change animations off, the notifyItemChanged calls from the selection code rebind
        // rows in place instead of running a change animation.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public ItemViewHolder<ItemModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a product id's hash code supplied by the helper, and the helper's registry
        // maps it back to the class.
        final Class<? extends Item> productId = _helper.getProductId(viewType);
        final Item item = (Item) _factory.create(productId);
        return new ItemViewHolder<>(item, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<ItemModel> holder, int position) {
        holder.setModel(_helper.getItem(position));
    }

    public void setSingleSelection(boolean isSingleSelection) {
        _isSingleSelection = isSingleSelection;
    }

    public void setLongClickEnabled(boolean isLongClickEnabled) {
        _isLongClickEnabled = isLongClickEnabled;
    }

    public void setEventHandler(EventHandler handler) {
        _eventHandler = handler;
    }

    public void submitModels(List<? extends ItemModel> models) {
        // note: use 'isPositionValid(position)' to make sure item of 'position' exists in data set
        _helper.submitModels(models);
    }

    @Override
    public boolean handleEvent(Event event) {
        // Long-click events are dropped and false is returned, unless setLongClickEnabled(true)
        // was called.
        if (doFireEvent(event)) {
            if (event instanceof ItemClickEvent) {
                final ItemClickEvent clickEvent = (ItemClickEvent) event;
                final ItemModel model = clickEvent.getModel();
                if (_isSingleSelection) {
                    // This runs before the toggle below, so the previously selected model is
                    // cleared first and then the clicked one flips; clicking the same position
                    // again keeps the index and only toggles that model.
                    updateSelection(clickEvent.getPosition());
                }
                if (model instanceof SelectionItemModel) {
                    ((SelectionItemModel) model).toggleSelection();
                } else if (model instanceof EventsItemModel) {
                    handleItemModelEvents(((EventsItemModel) model).getEvents());
                    return true;
                }
            }
            if (_eventHandler != null) {
                return _eventHandler.handleEvent(event);
            }
            return false;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return _helper.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions return -1 instead of reaching the helper's list.
        if (isPositionValid(position)) {
            return _helper.getItemViewType(position);
        }
        return -1;
    }

    private void handleItemModelEvents(List<Event> events) {
        if (_eventHandler != null) {
            // With no outer handler the events are dropped, and the handlers' return values are
            // ignored.
            for (Event e : events) {
                _eventHandler.handleEvent(e);
            }
        }
    }


    private boolean doFireEvent(Event event) {
        return _isLongClickEnabled || !(event instanceof ItemLongClickEvent);
    }

    private boolean isPositionValid(int position) {
        return position >= 0 && position < getItemCount();
    }

    private void updateSelection(int position) {
        int previousPosition = _selectedPosition;
        // E.g. selection at 2 and a click at 5: item 2 is set unselected, then positions 2 and 5
        // are refreshed; starting from -1, only the new position is refreshed.
        if (previousPosition != position) {
            _selectedPosition = position;
            if (isPositionValid(previousPosition) && _helper.getItem(previousPosition) instanceof SelectionItemModel) {
                ((SelectionItemModel) _helper.getItem(previousPosition)).setSelected(false);
            }
            notifyPositionChanged(previousPosition);
            notifyPositionChanged(_selectedPosition);
        }
    }

    private void notifyPositionChanged(int position) {
        if (isPositionValid(position)) {
            notifyItemChanged(position);
        }
    }

}
