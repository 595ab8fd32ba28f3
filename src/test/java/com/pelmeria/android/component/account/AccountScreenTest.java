package com.pelmeria.android.component.account;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.server.ShopServer;
import start.AppDriver;

/**
 * Job: the account screen, from the app's start (onboarding skipped, as a guest): the profile
 * section offers the login and the shopping lists, the settings section the shop selection, then
 * the about section with the shop's information pages (the contact page opens), the version and
 * the last synchronisation.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {

	@Test
	public void accountScreenShowsProfileSettingsVersionAndLastSync() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		// Skipping the onboarding leaves the app running as a guest.
		driver.click("Skip");
		driver.click("Account");
		List<String> texts = driver.texts();
		// profile (a guest is offered the login and the shopping lists), settings (the shop
		// selection with the current shop) and the about section's title
		assertTrue(texts.toString(), texts.contains("Log in"));
		assertTrue(texts.toString(), texts.contains("Shopping lists"));
		assertTrue(texts.toString(), texts.contains("Settings"));
		assertTrue(texts.toString(), texts.contains("Information"));
		// further down: the version (4.0.1 and its build) and the last synchronisation, made today
		assertTrue(texts.toString(), driver.view("Version") != null && driver.view("4.0.1 (40001001)") != null);
		// Only the prefix is matched, as the time after "Today, " varies from run to run.
		assertTrue(texts.toString(), driver.view(t -> t.startsWith("Last synchronisation:\nToday, ")) != null);
		// the about section lists the shop's information pages; one opens with its text
		assertTrue(driver.texts().toString(), driver.view("Privacy policy") != null);
		// The contact text must match what ShopServer serves for the shop's contact page.
		driver.click("Contact");
		assertTrue(driver.texts().toString(), driver.view("Sesco Ontario, customer service: 1-800-555-0101") != null);
	}
}
