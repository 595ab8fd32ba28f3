package com.pelmeria.android.component.account;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;
import start.LoginTestBase;

/**
 * Job: the password reset request from the login screen. An e-mail address no user has is
 * refused by the server; the user's own address is accepted and the login screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest extends LoginTestBase {

	@Test
	public void resetRequestIsRefusedForUnknownAndSentForKnownEmail() throws Exception {
		AppDriver driver = loginScreen();
		driver.click("Reset password");
		// Field 0 is the e-mail address; the same field is used again for the second try.
		driver.type(0, "nobody@example.com");
		driver.click("Send reset request");
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("The password could not be reset. Please try again."));
		// The screen stays after the refusal, so the request can be sent again with a known
		// address.
		driver.type(0, "anna@example.com");
		driver.click("Send reset request");
		driver.settle(3000, 30000);
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("An e-mail to reset your password has been sent."));
	}
}
