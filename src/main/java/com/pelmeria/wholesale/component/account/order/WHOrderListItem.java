/*
 * Renders one wholesale order as a list row. It reuses a recycled row when the row's tag holds
 * this file's ViewHolder, and inflates list_item_order otherwise. getView(View, ViewGroup) binds
 * the order through ViewHolder.update, passing the item's enabled flag and the factory, whose icon
 * and date strategies choose the icon and which date is shown. The no-argument getView builds the
 * row lazily on its first call and afterwards returns the stored _view. ViewHolder looks up the
 * child views once per inflated row, so rebinding a recycled row does not search the hierarchy
 * again.
 */
package com.pelmeria.wholesale.component.account.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.order.OrderListItem;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.component.order.OrderStateWithDateFormatter;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.wholesale.R;

public class WHOrderListItem extends OrderListItem {
    public WHOrderListItem(Context context, NavigationController controller,
                            Order order, OrderListItemFactory orderListItemFactory) {
        super(context, controller, order, orderListItemFactory);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A recycled view whose tag is not a ViewHolder came from a different row type, so it is
        // inflated fresh instead of being cast.
        if (convertView == null
                || !(convertView.getTag() instanceof ViewHolder)) {

            LayoutInflater inflater = LayoutInflater.from(_context);
            convertView = inflater.inflate(R.layout.list_item_order, null);
            holder = new ViewHolder(convertView, inflater);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.update(_order, _enabled, _context, _orderListItemFactory);

        setView(convertView);

        return convertView;
    }

    @Override
    public View getView() {
        // The row is built only while _view is null; later calls return _view as it is, without
        // calling update again.
        if (_view == null) {
            getView(null, null);
        }
        return _view;
    }

    private static class ViewHolder {

        // members

        private final ImageView _icon;
        private final TextView _number;
        private final TextView _date;
        private final TextView _contract;
        private final TextView _reference;
        private final View _spacer;
        private final View _disclosure;

        // construction

        private ViewHolder(View view, LayoutInflater inflater) {
            _icon = (ImageView) view.findViewById(R.id.icon);
            _number = (TextView) view.findViewById(R.id.text1);
            _date = (TextView) view.findViewById(R.id.text2);
            _contract = (TextView) view.findViewById(R.id.text3);
            _reference = (TextView) view.findViewById(R.id.text4);
            _spacer = view.findViewById(R.id.spacer);
            // Because a root is passed, inflate attaches the caret layout to widget_frame and
            // returns the frame itself, so _disclosure is the frame; a layout without widget_frame
            // gets no disclosure at all.
            ViewGroup frame = (ViewGroup) view.findViewById(R.id.widget_frame);
            if (frame != null) {
                _disclosure = inflater.inflate(R.layout.caret, frame);
            } else {
                _disclosure = null;
            }
        }

        // private

        private boolean isEmpty(String str) {
            return str == null || str.isEmpty();
        }

        private void setVisibility(View view, boolean enabled) {
            view.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        private void update(Order order, boolean enabled, Context context, OrderListItemFactory orderListItemFactory) {
            String number = order.getNumber();
            String contract = order.getContractName();
            String reference = order.getOrderReference();
            boolean useDelivery = orderListItemFactory.getOrderDateStrategy().getUseDeliveryDate();
            String date = OrderStateWithDateFormatter.INSTANCE.formatDate(order, useDelivery, context, orderListItemFactory);

            Integer iconId = orderListItemFactory.getOrderIconStrategy().getIconId();
            // A null icon id clears the image so a recycled row does not keep the icon of the
            // order it showed before.
            if (iconId != null) {
                _icon.setImageResource(iconId);
            } else {
                _icon.setImageDrawable(null);
            }
            _number.setText(number);

            // An empty or null date hides the date view instead of writing to it; the view keeps
            // its old text but is GONE, so nothing stale is shown.
            boolean dateEnabled = !isEmpty(date);
            if (dateEnabled) {
                _date.setText(date);
            }
            setVisibility(_date, dateEnabled);

            boolean contractEnabled = !isEmpty(contract);
            if (contractEnabled) {
                // For contract "A12" the line reads the consignment abbreviation, a colon and a
                // space, then A12.
                String label = context.getString(R.string.consignment_abbreviation)
                        + ": " + contract;
                _contract.setText(label);
            }
            setVisibility(_contract, contractEnabled);

            boolean referenceEnabled = !isEmpty(reference);
            if (referenceEnabled) {
                String label = context.getString(R.string.reference_abbreviation)
                        + ": " + reference;
                _reference.setText(label);
            }
            setVisibility(_reference, referenceEnabled);
            // spacer only shows when neither contract nor reference is displayed
            setVisibility(_spacer, isEmpty(contract) && isEmpty(reference));

            // The disclosure is shown only while the item is enabled; rows inflated without
            // widget_frame skip this step.
            if (_disclosure != null) {
                setVisibility(_disclosure, enabled);
            }
        }
    }

}
