/*
 * Supplies list rows for shop configurations. The component factory injects a Context and calls
 * assemble, which builds the inflater from it. setShopConfigs swaps in the list that getCount,
 * getItem and getView read. A null list reports zero rows and null items, and each row is a newly
 * inflated checkable text item showing the configuration's name.
 */
package com.pelmeria.android.component.account.shopselection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = ShopConfigAdapter.class)
public class DefaultShopConfigAdapter extends BaseAdapter implements ShopConfigAdapter, ComponentAssembly {

  @Inject
  private Context _context;

  private List<ShopConfiguration> _shopConfigs;
  private LayoutInflater _layoutInflater;

  @Override
  public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
    // Uses the injected _context; getView dereferences this inflater, so it has to be set before
    // any row is drawn.
    _layoutInflater = LayoutInflater.from(_context);
  }

  @Override
  public void setShopConfigs(List<ShopConfiguration> shopConfigs) {
    // Stores the caller's list reference and does not notify observers, so a list view only sees
    // the change once it reloads from this adapter.
    _shopConfigs = shopConfigs;
  }

  @Override
  public int getCount() {
    return _shopConfigs == null ? 0 : _shopConfigs.size();
  }

  @Override
  public Object getItem(int position) {
    return _shopConfigs == null ? null : _shopConfigs.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as the id, so ids stay meaningful only while the list is unchanged.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Out-of-range positions give null instead of throwing from the list lookup.
    if (_shopConfigs == null || position >= _shopConfigs.size()) {
      return null;
    }
    ShopConfiguration shopConfig = _shopConfigs.get(position);
    TextView listItem = (TextView) _layoutInflater.inflate(R.layout.list_item_checkable_text,
        null);
    listItem.setText(shopConfig.getName());
    return listItem;
  }
}
