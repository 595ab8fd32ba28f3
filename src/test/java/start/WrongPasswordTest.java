/*
 * Logs in with a password that doesn't match and expects both error texts to be shown, then, after
 * OK is tapped, the login screen still on top with the user name kept.
 */
package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WrongPasswordTest extends LoginTestBase {

	@Test
	public void wrongPasswordShowsTheLoginErrorAndStaysOnTheLoginScreen() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "not-her-password");
		assertTrue(driver.texts().toString(), driver.texts().contains("Login failed"));
		assertTrue(driver.texts().toString(), driver.texts().contains("Wrong user name or password."));
		// Once the dialog closes, topView() falls back to the activity's window, so the next
		// texts() reads the login form again.
		driver.click("OK");
		assertTrue(driver.texts().toString(), driver.texts().contains("anna"));
		assertEquals("AppStartPresentationActivity", screen(driver));
	}
}
