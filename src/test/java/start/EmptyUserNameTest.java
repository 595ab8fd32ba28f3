/*
 * Checks that a login with only the password filled in is refused: the app shows a toast, the
 * user-name field stays empty and the start screen stays on top.
 */
package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EmptyUserNameTest extends LoginTestBase {

	@Test
	public void emptyUserNameIsRefused() throws Exception {
		AppDriver driver = loginScreen();
		// Index 2 is the password field, in the order logIn fills them (domain 0, user 1, password
		// 2); fields 0 and 1 stay empty.
		driver.type(2, "anna-pass-1");
		driver.click("Log in");
		assertEquals("Please enter user name and password.", ShadowToast.getTextOfLatestToast());
		// texts() lists an empty edit field as its hint in brackets, so this proves the user-name
		// field is still empty.
		assertTrue(driver.texts().toString(), driver.texts().contains("[User name*]"));
		assertEquals("AppStartPresentationActivity", screen(driver));
	}
}
