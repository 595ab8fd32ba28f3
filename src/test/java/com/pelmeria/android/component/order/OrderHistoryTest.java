package com.pelmeria.android.component.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pelmeria.android.model.user.order.OrderWithDetail;
import com.pelmeria.android.model.user.order.OrdersWithDetailModel;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: order history from the app's start. Anna logs in, chooses her account and opens Orders:
 * the server's orders show with their dates and states; an order opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest extends LoginTestBase {

	@Test
	public void orderHistoryShowsServerOrdersAndOpensDetail() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		// the world page's Orders tile (the account screen's Orders row lies below its list's view)
		driver.click("Orders");
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("100240")));
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("100243")));
		assertTrue(texts.toString(), texts.contains("Ref.: PO-5120") && texts.contains("Ref.: PO-5133"));

		// The orders with their details, filtered: a new filter applies to the orders already
		// loaded, and the details of the orders it admits load.
		List<List<OrderWithDetail>> updates = new ArrayList<>();
		OrdersWithDetailModel model = new OrdersWithDetailModel(order -> order.getNumber().equals("100240"));
		model.addObserver(updates::add, true);
		driver.settle();
		assertEquals(Arrays.asList("100240"), numbers(updates.get(updates.size() - 1)));
		model.setFilter(order -> order.getNumber().equals("100243"));
		driver.settle();
		assertEquals(Arrays.asList("100243"), numbers(updates.get(updates.size() - 1)));

		driver.click(texts.stream().filter(t -> t.contains("100240")).findFirst().get());
		driver.settle(3000, 30000);
		texts = driver.texts();
		// the order's detail: its number, date and state, loaded from the server
		assertTrue(texts.toString(), texts.contains("Order information"));
		assertTrue(texts.toString(), texts.contains("November 24, 2025"));
		assertTrue(texts.toString(), !texts.contains("The order could not be loaded."));
	}

	private static List<String> numbers(List<OrderWithDetail> orders) {
		return orders.stream().map(o -> o.getOrder().getNumber()).collect(Collectors.toList());
	}
}
