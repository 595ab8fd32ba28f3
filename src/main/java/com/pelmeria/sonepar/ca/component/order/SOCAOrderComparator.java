/*
 * Sorts orders by the part of their number before the first hyphen in descending string order,
 * then by the part after it in ascending order.
 */
package com.pelmeria.sonepar.ca.component.order;

import android.util.Pair;

import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderComparator;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Objects;

@Product(
        path = "commerce/wholesale/ca",
        productId = OrderComparator.class)
public class SOCAOrderComparator implements OrderComparator
{
	@Override
	public int compare(Order order1, Order order2)
	{
		Pair<String, String> orderColumns1 = splitOrderNumber(order1.getNumber());
		String orderNumber1 = orderColumns1.first;
		String orderReference1 = orderColumns1.second;

		Pair<String, String> orderColumns2 = splitOrderNumber(order2.getNumber());
		String orderNumber2 = orderColumns2.first;
		String orderReference2 = orderColumns2.second;

		// Arguments are swapped to get descending order, and the comparison is by string, so "900"
		// sorts before "1000".
		int result = orderNumber2.compareTo(orderNumber1);
		if (result == 0)
		{
			if (orderReference1 == null || orderReference2 == null)
			{
				// With equal numbers, an order without a reference sorts after one with a
				// reference, and two without compare equal; for example "A-1" comes before "A".
				return Objects.equals(orderReference1, orderReference2) ? 0 : orderReference1 == null ? 1 : -1;
			}
			else
			{
				return orderReference1.compareTo(orderReference2);
			}
		}

		return result;
	}

	private Pair<String, String> splitOrderNumber(String rawOrderNumber)
	{
		// Only the first two parts are used, so "12-3-4" gives number "12" and reference "3"; a
		// null order number throws here.
		String[] sendungItems = rawOrderNumber.split("-");
		String orderNumber = sendungItems[0];
		String orderReference = (sendungItems.length > 1) ? sendungItems[1] : null;

		return new Pair<>(orderNumber, orderReference);
	}
}
