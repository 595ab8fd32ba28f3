/*
 * Supplies item views to an AdapterView from a list of ItemModels, building each view through the
 * component factory by the model's product id. A registry, rebuilt on every setModels call, turns
 * each model's class into a view type and each view type back into a product id. getView tags
 * every view it builds with its holder and its product id, so a passed-in view is reused only for
 * a model of the same product id. That view is rebound by giving the holder the new model.
 */
package com.pelmeria.android.ui.recycler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ItemAdapter extends BaseAdapter {

    private List<? extends ItemModel> _models = new ArrayList<>();
    private Context _context;
    private ItemAdapterViewTypeProductIdRegistry _registry;

    public ItemAdapter(Context context) {
        _context = context;
        _registry = new ItemAdapterViewTypeProductIdRegistry();
    }

    @Override
    public int getCount() {
        return _models.size();
    }

    @Override
    public ItemModel getItem(int position) {
        return _models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // A fixed count that does not depend on the models; the registry hands out view types as
        // list indexes counted from 0.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemModel model = getItem(position);
        final int viewType = getItemViewType(model);
        final Class productId = _registry.getProductId(viewType);
        // Yields null for a null view or one without the product id tag, which never equals a
        // product id.
        final Object productIdFromTag = convertView != null ? convertView.getTag(R.id.itemViewType) : null;

        final ItemViewHolder holder;
        // Reuse the holder only if the recycled view was built for the same product id; otherwise a
        // fresh item of the right product id is created.
        if (convertView != null && convertView.getTag() != null && productId.equals(productIdFromTag)) {
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            final Item item = (Item) Factory.instance.create(productId, _context);
            // The holder gets no event handler here, unlike the holders RecyclerAdapter creates.
            holder = new ItemViewHolder(item, null);
            convertView = item.getView();
            convertView.setTag(holder);
            convertView.setTag(R.id.itemViewType, productId);
        }
        holder.setModel(model);
        return convertView;
    }

    public void setModels(List<? extends ItemModel> models) {
        // The caller's list itself is kept, and the registry is built from it now, so a model of a
        // new class added to that list later gets view type -1.
        _models = models;
        _registry = new ItemAdapterViewTypeProductIdRegistry(models);
        notifyDataSetChanged();
    }

    private int getItemViewType(ItemModel model) {
        return _registry.getItemViewType(model);
    }
}
