/*
 * Renders one order as a list row with an icon, the order number and an optional state label, the
 * order date, the customer number and contract, and the order reference. getView either reuses a
 * recycled row or inflates a new one, keeps its child views in a ViewHolder stored as the row's
 * tag, and then pushes the current order into that holder. The icon id and the date formatting
 * come from the factory that created the item. The order's fields must be SOCAOrderFields, because
 * the title step casts them.
 */
package com.pelmeria.sonepar.ca.component.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.order.OrderListItem;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.sonepar.ca.resources.order.CAOrderState;
import com.pelmeria.sonepar.ca.resources.order.SOCAOrderFields;
import com.pelmeria.wholesale.R;

public class SOCAOrderListItem extends OrderListItem
{

    public SOCAOrderListItem(Context context, NavigationController navigationController, Order order, OrderListItemFactory orderListViewFactory)
    {
        super(context, navigationController, order, orderListViewFactory);
    }

    @Override
    public View getView(View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A recycled row is reused only if its tag is this class's ViewHolder, so a row that
        // another item type built in the same list is replaced by a freshly inflated one.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder))
        {
            LayoutInflater inflater = LayoutInflater.from(_context);
            convertView = inflater.inflate(R.layout.list_item_order, null);
            holder = new ViewHolder(convertView, inflater);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon strategy may return null, so 0 is passed instead; setImageResource with 0
        // leaves the row without an icon rather than failing on a null unboxing.
        Integer iconResourceId = _orderListItemFactory.getOrderIconStrategy().getIconId();
        if (iconResourceId == null)
        {
            iconResourceId = 0;
        }
        holder.update(_order, _enabled, _context, iconResourceId, _orderListItemFactory);
        // Storing the row lets the no-argument getView return the same view later.
        setView(convertView);

        return convertView;
    }

    @Override
    public View getView()
    {
        // Builds the row on the first request, with no recycled view and no parent.
        if (_view == null)
        {
            getView(null, null);
        }

        return _view;
    }

    private static class ViewHolder {
        private final ImageView _icon;
        private final TextView _number;
        private final TextView _account;
        private final TextView _po;
        private final TextView _date;
        private final View _disclosure;

        @SuppressWarnings("ConstantConditions")
        private ViewHolder(View view, LayoutInflater inflater)
        {
            _icon = (ImageView) view.findViewById(R.id.icon);
            _number = (TextView) view.findViewById(R.id.text1);
            _date = (TextView) view.findViewById(R.id.text2);
            _account = (TextView) view.findViewById(R.id.text3);
            _po = (TextView) view.findViewById(R.id.text4);
            ViewGroup disclosureContainer = (ViewGroup) view.findViewById(R.id.widget_frame);
            // inflate with a root attaches the caret to that container and returns the container
            // itself, so _disclosure is the widget_frame and hiding it hides the caret. A layout
            // without widget_frame gets no disclosure, and update then skips it.
            _disclosure = disclosureContainer != null ? inflater.inflate(R.layout.caret, disclosureContainer) : null;
        }

        private void setVisibility(View target, boolean isVisible)
        {
            // GONE rather than INVISIBLE, so a disabled row also gives up the caret's space.
            target.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        private void update(Order order, boolean enabled, Context context, int iconId, OrderListItemFactory orderListViewFactory)
        {
            _icon.setImageResource(iconId);
            updateTitle(order, context, (SOCAOrderFields) order.getFields());
            updateDate(order, context, orderListViewFactory);
            updateCustomerNumberAndContract(order, context);
            updateReference(order, context);

            if (_disclosure != null)
            {
                setVisibility(_disclosure, enabled);
            }
        }

        private void updateReference(Order order, Context context)
        {
            String reference = context.getString(R.string.reference_abbreviation) + ": " + order.getOrderReference();
            _po.setText(reference);
        }

        private void updateCustomerNumberAndContract(Order order, Context context)
        {
            // A hyphen is added only when both parts exist. Customer 1234 with contract ABC gives
            // the label plus ": 1234-ABC", 1234 alone gives ": 1234", and neither leaves only the
            // label and the colon.
            StringBuilder accountAndContract = new StringBuilder(context.getString(R.string.consignment_abbreviation) + ": ");
            String customerNumber = order.getCustomerNumber();
            String contractName = order.getContractName();
            boolean hasCustomerNumber = !TextUtils.isEmpty(customerNumber);
            boolean hasContractName = !TextUtils.isEmpty(contractName);
            if (hasCustomerNumber)
            {
                accountAndContract.append(customerNumber);
            }

            if (hasCustomerNumber && hasContractName)
            {
                accountAndContract.append("-");
            }

            if (hasContractName)
            {
                accountAndContract.append(contractName);
            }

            _account.setText(accountAndContract.toString());
        }

        private void updateDate(Order order, Context context, OrderListItemFactory orderListViewFactory)
        {
            DateTime orderDate = order.getOrderDate();

            // This label comes from the app's own resources, while the other labels in the row use
            // the shared wholesale R.
            String formattedDate = context.getString(com.pelmeria.sonepar.ca.R.string.ordered) + ": " + orderListViewFactory.formatDateShort(orderDate);
            _date.setText(formattedDate);
        }

        private void updateTitle(Order order, Context context, SOCAOrderFields orderFields)
        {
            // Order number 4711 with a labelled state reads "4711 / " followed by that label; any
            // other state gives just "4711".
            String title = order.getNumber() + getOrderStateString(orderFields.getCaState(), context);
            _number.setText(title);
        }

        private String getOrderStateString(CAOrderState state, Context context)
        {
            String result = "";
            if (state != null)
            {
                // A stringId of -1 marks a state with no display text, so it adds nothing, the
                // same as a null state.
                if (state.stringId != -1)
                {
                    result = " / " + context.getString(state.stringId);
                }
            }
            return result;
        }
    }
}
