/*
 * Turns an order's detail into rows for the position list. init must run first: it stores the
 * context, cell factory, navigation controller and the order item factory, which supplies empty
 * and order rows and short date formatting. buildOrderDetailListItems works only in edit mode and
 * walks every delivery, adding a row for each standard article or text position with that
 * position's selection from the selection model when one is given. The other helpers append a
 * section row titled from the delivery's state, a separator row, or rows delegated to the order
 * item factory.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SeparatorListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.positionlists.PositionListItem;
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@Product(path = "commerce", productId = OrderDetailListItemFactory.class)
public class DefaultOrderDetailListItemFactory implements OrderDetailListItemFactory
{

    // Fields

    protected OrderListItemFactory _orderListItemFactory;
    /**
     * All four are set only by init; every builder method dereferences at least one of them, so
     * init has to come first.
     */
    protected Context _context;
    protected NavigationController _navController;
    protected CellFactory _cellFactory;

    // OrderDetailListItemFactory implementation

    public void addDeliveryPositionItems(List<ListItem> items, Delivery delivery,
                                         PositionListSelectionModel selectionModel)
    {
        // Positions are visited in the delivery's own order, so rows keep that order.
        for (Position position : delivery.getPositions())
        {

            // Only standard article and text positions get rows; any other position type is
            // skipped silently.
            if (position instanceof StandardArticlePosition ||
                    position instanceof TextPosition)
            {
                // Without a selection model the row is built with a null selection.
                SelectionModel selection = selectionModel != null ? selectionModel.getSelectionModel(position) : null;
                PositionListItem positionItem = new PositionListItem(getContext(), position,
                        selection, _cellFactory, getNavigationController());

                items.add(positionItem);
            }
        }
    }

    /**
     * Appends one section row; for a state the title switch does not list, that title is null.
     */
    public void addDeliveryStateSectionItem(List<ListItem> items, Delivery delivery)
    {
        String deliveryStateSectionTitle = getDeliveryStateSectionTitle(delivery);
        SectionListItem stateItem = new SectionListItem(getContext(), deliveryStateSectionTitle);
        items.add(stateItem);
    }

    /**
     * Delegates to the order item factory passed to init.
     */
    public void addEmptyListItem(List<ListItem> items, int message)
    {
        _orderListItemFactory.addEmptyListItem(items, message);
    }

    public void addOrderItem(List<ListItem> items, Order order)
    {
        _orderListItemFactory.addOrderItem(items, order);
    }

    /**
     * Concatenates the position rows of every delivery, with no section or separator rows between
     * deliveries.
     */
    public void addPositionItems(List<ListItem> items, OrderDetail orderDetail,
                                 PositionListSelectionModel selectionModel)
    {
        for (Delivery delivery : orderDetail.getDeliveries())
        {
            addDeliveryPositionItems(items, delivery, selectionModel);
        }
    }

    public void addSeparatorItem(List<ListItem> items)
    {
        items.add(new SeparatorListItem(getContext()));
    }

    /**
     * The order argument is not read; the result holds only position rows, and a detail with no
     * deliveries gives an empty list.
     */
    public List<ListItem> buildOrderDetailListItems(Order order, OrderDetail orderDetail,
                                                    PositionListSelectionModel selectionModel)
    {
        List<ListItem> items = new ArrayList<>();

        // Only edit mode is supported; any other mode throws instead of returning a partial list.
        if (_cellFactory.isEditMode())
        {

            // add position items
            addPositionItems(items, orderDetail, selectionModel);

        }
        else
        {
            throw new UnsupportedOperationException(
                    "OrderDetailListItemFactory only supports edit mode");
        }

        return items;
    }

    /**
     * Maps a delivery state to a localized title; OPEN and SCHEDULED prefer an approximate date
     * when an estimate is known.
     */
    public String getDeliveryStateSectionTitle(Delivery delivery)
    {
        String sectionTitle;
        Context context = getContext();

        switch (delivery.getState())
        {
            // For OPEN, a known estimate gives the approximate-delivery text, a space, then the
            // short date; without one, the plain open text.
            case OPEN:
                DateTime estimatedDate = delivery.getEstimatedDeliveryTime();
                if (estimatedDate != null)
                {
                    sectionTitle = context.getString(
                            R.string.delivery_approx) + " " + formatDateShort(estimatedDate);
                }
                else
                {
                    sectionTitle = context.getString(R.string.delivery_state_open);
                }

                break;

            // SCHEDULED adds a today/tomorrow check before falling back to the short date.
            case SCHEDULED:
                estimatedDate = delivery.getEstimatedDeliveryTime();
                if (estimatedDate != null)
                {
                    GregorianCalendar deliveryDate = estimatedDate.toCalendar();
                    Calendar today = Calendar.getInstance();
                    Calendar tomorrow = Calendar.getInstance();
                    // Calendar.add rolls over months and years, so on a year's last day tomorrow
                    // has the next YEAR and DAY_OF_YEAR 1 and still compares correctly.
                    tomorrow.add(Calendar.DAY_OF_YEAR, 1);

                    // Example: an estimate on the current day gives the approximate text plus
                    // today, one day later plus tomorrow, and two or more days ahead (or any
                    // earlier day) plus the formatted short date.
                    if (isSameDay(deliveryDate, today))
                    {
                        sectionTitle = context.getString(
                                R.string.delivery_approx) + " " + context.getString(R.string.today);
                    }
                    else if (isSameDay(deliveryDate, tomorrow))
                    {
                        sectionTitle = context.getString(
                                R.string.delivery_approx) + " " + context.getString(R.string.tomorrow);
                    }
                    else
                    {

                        sectionTitle = context.getString(
                                R.string.delivery_approx) + " " + formatDateShort(estimatedDate);
                    }
                }
                else
                {
                    sectionTitle = context.getString(R.string.delivery_state_scheduled);
                }

                break;

            case READY_FOR_DELIVERY:
                sectionTitle = context.getString(R.string.delivery_state_ready_for_delivery);
                break;

            case DELIVERED:
                sectionTitle = context.getString(R.string.delivery_state_delivered);
                break;

            case PICKUP_READY:
                sectionTitle = context.getString(R.string.delivery_state_pickup_ready);
                break;

            case IN_TRANSIT:
                sectionTitle = context.getString(R.string.delivery_state_in_transit);
                break;

            case CANCELLED:
                sectionTitle = context.getString(R.string.delivery_state_cancelled);
                break;
            // Any other state yields a null title and an assertion failure reported through
            // IfxAssert.debugFail.
            default:
                sectionTitle = null;
                IfxAssert.debugFail("Unsupported delivery state: " + delivery.getState());
                break;
        }

        return sectionTitle;

    }

    /**
     * Stores the dependencies the builders use; call it before any other method.
     */
    public void init(Context context, CellFactory cellFactory,
                     NavigationController navigationController,
                     OrderListItemFactory orderListItemFactory)
    {
        _context = context;
        _navController = navigationController;
        _cellFactory = cellFactory;
        _orderListItemFactory = orderListItemFactory;
    }


    // Protected methods

    protected String formatDateShort(DateTime date)
    {
        // Dates are formatted by the order item factory set in init.
        return _orderListItemFactory.formatDateShort(date);
    }

    protected Context getContext()
    {
        return _context;
    }

    protected NavigationController getNavigationController()
    {
        return _navController;
    }

    /**
     * Compares calendar year and day of year only, ignoring time of day: day 40 in the morning and
     * day 40 at night of the same year match, while day 40 of two different years does not.
     */
    protected boolean isSameDay(Calendar deliveryDate, Calendar today)
    {
        return today.get(Calendar.YEAR) == deliveryDate.get(Calendar.YEAR) && today.get(
                Calendar.DAY_OF_YEAR) == deliveryDate.get(Calendar.DAY_OF_YEAR);

    }

}
