package com.pelmeria.android.component.order;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pelmeria.ifxshop.R;

import com.pelmeria.android.component.basket.BasketTest;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: reordering a selection of an order into the basket. Anna opens her delivered order, whose
 * detail lists the delivery's positions; she edits it, keeps all positions selected and adds
 * them to the cart, which then holds the order's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderReorderTest extends LoginTestBase {

	@Test
	public void reorderSelectionIntoBasket() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		driver.click("Orders");
		driver.settle(3000, 30000);
		driver.click(driver.texts().stream().filter(t -> t.contains("100240")).findFirst().get());
		driver.settle(3000, 30000);
		// The detail must list its positions before edit mode, or there is nothing to reorder.
		assertTrue(driver.texts().toString(), driver.view("Copper cable 14/2 NMD90") != null);
		// edit mode selects all positions; the toolbar's export offers the cart
		driver.click("Edit order");
		// The export button is reached by its id and clicked directly, not found by its text.
		driver.top().findViewById(R.id.export_button).performClick();
		driver.settle();
		driver.click("Add to cart");
		// The cart tab is found through BasketTest's helper, since its title is a value and not a
		// fixed word.
		BasketTest.cartTab(driver); // its title is now the basket's value
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		// Both of the order's articles must now be in the basket.
		assertTrue(texts.toString(), driver.view("Copper cable 14/2 NMD90") != null);
		assertTrue(texts.toString(), driver.view("LED panel 2x4 40 W") != null);
	}
}
