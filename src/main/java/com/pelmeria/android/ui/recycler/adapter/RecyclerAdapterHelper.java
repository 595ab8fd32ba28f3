/*
 * Holds the model list a RecyclerView adapter shows and swaps in new lists off the main thread.
 * submitModels chooses one of four paths: clear, fill from empty, full refresh, or a DiffUtil
 * diff. Each path prepares a read-only view of the list and a view-type registry on a background
 * pool, then posts to the main thread to install them and notify the adapter. A generation counter
 * lets only the latest submission take effect. View types are product-id hash codes, which the
 * registry built alongside the current list turns back into classes.
 */
package com.pelmeria.android.ui.recycler.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RecyclerAdapterHelper {

    /**
     * Thread pool, similar to {@link android.os.AsyncTask#THREAD_POOL_EXECUTOR}, but
     * without limiting to a single task.
     */
    private static final Executor _backgroundThreadExecutor = Executors.newFixedThreadPool(4);

    /**
     * Main thread executor that adds tasks to the main thread message queue.
     */
    private static final Executor _mainThreadExecutor = new MainThreadExecutor();

    private static class MainThreadExecutor implements Executor {
        final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    }

    private final RecyclerView.Adapter _adapter;
    private final ListUpdateCallback _updateCallback;
    private ViewTypeProductIdRegistry _registry;
    /**
     * The list installed last, used as the old list for the next diff and for the same-reference
     * check; it is null after a clear.
     */
    private List<? extends ItemModel> _models;
    /**
     * What the adapter reads through getItem, getItemCount and getItemViewType; it is replaced
     * only on the main thread, together with _registry.
     */
    private List<? extends ItemModel> _readOnlyModels = Collections.emptyList();
    /**
     * When null, a change between two non-empty lists triggers notifyDataSetChanged; when set, it
     * drives a DiffUtil diff.
     */
    DiffUtil.ItemCallback<ItemModel> _diffCallback;

    public RecyclerAdapterHelper(RecyclerView.Adapter adapter) {
        _adapter = adapter;
        _updateCallback = new AdapterListUpdateCallback(adapter);
    }

    public RecyclerAdapterHelper(RecyclerView.Adapter adapter, DiffUtil.ItemCallback<ItemModel> diffCallback) {
        this(adapter);
        _diffCallback = diffCallback;
    }

    /**
     * @param diffCallback to be used, if set, when updating submitted list.
     */
    public void setDiffCallback(DiffUtil.ItemCallback<ItemModel> diffCallback) {
        _diffCallback = diffCallback;
    }

    public ItemModel getItem(int position) {
        return _readOnlyModels.get(position);
    }

    public int getItemCount() {
        return _readOnlyModels.size();
    }

    public int getItemViewType(int position) {
        // The hash code of the product id class. getProductId reverses it through the registry
        // built from the same list, so view types taken from the current items resolve. _registry
        // stays null until the first list is installed.
        return _readOnlyModels.get(position).getProductId().hashCode();
    }

    public Class<? extends Item> getProductId(int viewType) {
        return _registry.getProductId(viewType);
    }

    /**
     * Raised on each submission that passes the reference check; a posted result is applied only
     * if its generation still equals it. E.g. submit A (1) then B (2): if A's result arrives
     * later, it sees 2 and is dropped.
     */
    private int _maxScheduledGeneration;

    /**
     * @param newModels new items to be shown by this helper
     */
    public void submitModels(List<? extends ItemModel> newModels) {
        // This is a reference check only: resubmitting the same list object, even after changing
        // its contents, does nothing, and submitting null after a clear also returns here.
        if (_models == newModels) {
            // nothing to do
            return;
        }

        final int runGeneration = ++_maxScheduledGeneration;
        // Null and empty lists share the clear path.
        if (newModels == null || newModels.isEmpty()) {
            updateWithEmptyList(runGeneration);
        } else {
            if (_models == null || _models.isEmpty()) {
                updateFromEmptyList(newModels, runGeneration);
            } else {
                updateList(_models, newModels, runGeneration);
            }
        }
    }

    private void updateList(List<? extends ItemModel> oldList, List<? extends ItemModel> newModels, int runGeneration) {
        if (_diffCallback != null) {
            updateUsingDiffCallback(oldList, newModels, runGeneration);
        } else {
            _backgroundThreadExecutor.execute(() -> {
                // unmodifiableList wraps rather than copies, so later changes to the submitted
                // list show through to the adapter.
                final List<? extends ItemModel> readOnlyList = Collections.unmodifiableList(newModels);
                final ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry(newModels);
                _mainThreadExecutor.execute(() -> {
                    if (_maxScheduledGeneration == runGeneration) {
                        latchNotify(newModels, readOnlyList, registry);
                    }
                });
            });
        }
    }

    private void updateUsingDiffCallback(List<? extends ItemModel> oldList, List<? extends ItemModel> newModels, int runGeneration) {
        _backgroundThreadExecutor.execute(() -> {
            // The diff runs on a pool thread and reads both lists there, asking _diffCallback
            // about each pair of items.
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldList.size();
                }

                @Override
                public int getNewListSize() {
                    return newModels.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return _diffCallback.areItemsTheSame(oldList.get(oldItemPosition), newModels.get(newItemPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return _diffCallback.areContentsTheSame(oldList.get(oldItemPosition), newModels.get(newItemPosition));
                }

                @Override
                public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                    return _diffCallback.getChangePayload(oldList.get(oldItemPosition), newModels.get(newItemPosition));
                }
            });
            final List<? extends ItemModel> readOnlyList = Collections.unmodifiableList(newModels);
            final ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry(newModels);
            _mainThreadExecutor.execute(() -> {
                if (_maxScheduledGeneration == runGeneration) {
                    latchList(newModels, readOnlyList, registry, result);
                }
            });
        });
    }

    private void updateWithEmptyList(int runGeneration) {
        _backgroundThreadExecutor.execute(() -> {
            // The size of the list installed last, read on the pool thread when the task runs.
            final int previousSize = (_models == null) ? 0 : _models.size();
            final List<? extends ItemModel> newModels = Collections.emptyList();
            final ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry();
            _mainThreadExecutor.execute(() -> {
                if (_maxScheduledGeneration == runGeneration) {
                    latchRemoved(newModels, registry, previousSize);
                }
            });
        });
    }

    private void updateFromEmptyList(List<? extends ItemModel> newList, int runGeneration) {
        _backgroundThreadExecutor.execute(() -> {
            final int newSize = newList.size();
            final List<? extends ItemModel> readOnlyList = Collections.unmodifiableList(newList);
            final ViewTypeProductIdRegistry registry = new ViewTypeProductIdRegistry(newList);
            _mainThreadExecutor.execute(() -> {
                if (_maxScheduledGeneration == runGeneration) {
                    latchInserted(newList, readOnlyList, registry, newSize);
                }
            });
        });
    }

    private void latchRemoved(List<? extends ItemModel> newList, ViewTypeProductIdRegistry registry, int count) {
        // The registry and lists are swapped before notifying, since the adapter reads them while
        // it handles the notification.
        _registry = registry;
        // Null makes the next non-empty submission take the fill-from-empty path.
        _models = null;
        _readOnlyModels = newList;
        _updateCallback.onRemoved(0, count);
    }

    private void latchInserted(List<? extends ItemModel> newList, List<? extends ItemModel> readOnlyList, ViewTypeProductIdRegistry registry, int count) {
        _registry = registry;
        _models = newList;
        _readOnlyModels = readOnlyList;
        _updateCallback.onInserted(0, count);
    }

    private void latchNotify(List<? extends ItemModel> newList, List<? extends ItemModel> readOnlyList, ViewTypeProductIdRegistry registry) {
        _registry = registry;
        _models = newList;
        _readOnlyModels = readOnlyList;
        _adapter.notifyDataSetChanged();
    }

    private void latchList(List<? extends ItemModel> newList, List<? extends ItemModel> readOnlyList, ViewTypeProductIdRegistry registry, @NonNull DiffUtil.DiffResult diffResult) {
        _registry = registry;
        _models = newList;
        _readOnlyModels = readOnlyList;
        // AdapterListUpdateCallback turns the diff into insert, remove, move and change
        // notifications on the adapter.
        diffResult.dispatchUpdatesTo(_updateCallback);
    }

}
