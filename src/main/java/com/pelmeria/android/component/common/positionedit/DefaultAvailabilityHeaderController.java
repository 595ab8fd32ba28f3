/*
 * Builds the availability header: a view listing central warehouse stock and, when the user has a
 * default store, that store's stock. init inflates the layout and must run before setStock, which
 * moves this observer to a new stock observable. Each stock update rebuilds the rows, coloured by
 * whether units are in stock. Placeholder rows are shown while no stock is known.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=AvailabilityHeaderController.class)
public class DefaultAvailabilityHeaderController implements StockObserver, AvailabilityHeaderController {
        private Context _context;
        private Stock _stock;
        private Stock.Observable _stockObservable;
        private ViewGroup _containerView;
        private ViewGroup _view;

        @Override
        public View getView() {
            return _view;
        }

        @Override
        public void init(Context context) {
            _context = context;
            // Inflated without a parent; the caller attaches the view returned by getView.
            _view = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.availability_header, null);
            _containerView = (ViewGroup)_view.findViewById(R.id.container);
            // The tag lets code that holds only the view reach this controller.
            _view.setTag(this);
        }

        @Override
        public void onStockUnavailable(Ident32 id, int errCode, int tag) {
            // Once a stock has been shown, a later failure keeps those rows instead of replacing
            // them with placeholders.
            if (_stock == null) {
                buildStockItems(null);
            }
        }

        @Override
        public void onStockUpdated(Stock stock) {
            _stock = stock;
            buildStockItems(stock);
        }

        @Override
        public void setStock(Stock.Observable observable) {
            // The old stock is cleared so that a failure from the new source shows placeholders
            // rather than keeping stale figures.
            if (_stockObservable != null) {
                _stockObservable.removeObserver(this);
                _stock = null;
            }

            _stockObservable = observable;
            // The observable must be non-null, since it is dereferenced here.
            observable.addObserver(this, true);
        }

        protected void addStockItem(ViewGroup grid, String caption, Integer quantity) {
            Context context = _context;
            ViewGroup item = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.list_item_label_value, grid, false);
            TextView labelView = (TextView)item.findViewById(R.id.label);
            TextView valueView = (TextView)item.findViewById(R.id.value);

            int fontColor;
            String valueText;

            // A null quantity means the stock is not known yet: the row is greyed with the
            // disabled colour and shows an ellipsis.
            if (quantity != null) {
                fontColor = getStockColor(quantity.intValue());
                valueText = getQuantityString(quantity.intValue());
            }
            else {
                fontColor = getContext().getResources().getColor(R.color.quantity_disabled);
                valueText = "\u2026";
            }

            valueView.setText(valueText);
            labelView.setText(caption);
            labelView.setTextColor(fontColor);
            valueView.setTextColor(fontColor);
            grid.addView(item);
        }

        protected void buildStockItems(Stock stock) {
            Integer centralQuantity = null;
            Integer storeQuantity = null;
            if (stock != null) {
                centralQuantity = stock.getTotalQuantityForCentralWarehouses();
                storeQuantity = stock.getQuantity();
            }

            ViewGroup grid = getContainerView();
            Context context = getContext();
            // Rows are rebuilt from scratch on every call, so repeated updates do not stack up.
            grid.removeAllViews();
            addStockItem(grid, context.getString(R.string.distribution_center_shipping), centralQuantity);

            Store currentStore = App.getInstance().getUser_2().getUserWarehouseList().getDefaultStore();
            // The central warehouse row is always added; the pickup row is added only when a
            // default store exists, labelled with the store's name.
            if (currentStore != null) {
                addStockItem(grid, context.getString(R.string.pickup_at, currentStore.getName()), storeQuantity);
            }
        }

        protected ViewGroup getContainerView() {
            return _containerView;
        }

        protected Context getContext() {
            return _context;
        }

        protected String getQuantityString(int quantity) {
            Context context = getContext();
            // Integer.MAX_VALUE is shown as the always-available text rather than a number; 3, for
            // example, shows "3".
            return (quantity == Integer.MAX_VALUE) ? context.getString(R.string.article_always_available) : String.valueOf(quantity);
        }

        private int getStockColor(int quantity) {
            int colorResId;
            // Zero and negative quantities both take the out-of-stock colour.
            if (quantity > 0) {
                colorResId = R.color.quantity_inStockStandard;
            }
            else {
                colorResId = R.color.quantity_outOfStock;
            }
            return _context.getResources().getColor(colorResId);
        }
}
