package com.pelmeria.wholesale.component.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pelmeria.android.App;
import com.pelmeria.android.component.basket.BasketTest;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.ifxshop.R;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: selecting a contract (job site), the part of the contracts job this flavour reaches: the
 * Cart's header (contracts configured, CONTRACT_READ_PERMISSION) opens the selection of the
 * device's contracts. Contracts are local data that only the contract form creates, and nothing
 * in the CA app opens the contract list or form (README), so the test stores one job site as that
 * form saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractSelectionTest extends LoginTestBase {

	/** Taps the list header showing this text (a header takes view clicks, not item clicks). */
	private static void tapHeader(AppDriver driver, String text) {
		View v = driver.view(text);
		// Climbs from the text view to the nearest clickable ancestor, which carries the header's
		// click handler.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		driver.settle();
	}

	@Test
	public void selectsAJobSiteFromTheCartHeader() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "julie", "julie-pass-3", "C-30003");
		// Stored after the login and before the Cart opens, so the selection lists it. Its id
		// comes from the app's own id generator.
		Contract site = Contract.create(App.getInstance().getIdGenerator().generateContractId());
		site.setName("Tower B job site");
		site.setNumber("JS-12");
		site.save();
		// the header heads the basket's positions (an empty basket shows its empty text instead)
		driver.click("Electrical");
		driver.click("Lighting");
		// The quantity button is found by its resource id.
		BasketTest.pickQuantity(driver, driver.topView().findViewById(R.id.button), "2");
		driver.click("Add");
		BasketTest.cartTab(driver);
		tapHeader(driver, "No contract selected");
		// the selection: no contract (chosen), then the device's contracts under their section
		List<String> texts = driver.texts();
		// A contract entry shows its name and number as one text split by a newline, so the match
		// includes the "\n".
		assertTrue(texts.toString(), texts.contains("Contracts") && texts.contains("Tower B job site\nJS-12"));
		driver.click("Tower B job site\nJS-12");
		// back on the Cart, whose header names the chosen job site; the choice is stored
		assertTrue(driver.texts().toString(), driver.texts().contains("Tower B job site") && !driver.texts().contains("No contract selected"));
		// The choice is stored on the user as the contract's id, not its name.
		assertEquals(site.getId(), App.getInstance().getUser_2().getSelectedContractId());
	}
}
