/*
 * Logs in as anna, picks account C-10001 and expects the main screen on top once login and sync
 * have settled.
 */
package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest extends LoginTestBase {

	@Test
	public void firstStartReachesTheMainScreenAfterLoginAndMandatorySync() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1", "C-10001");
		// On failure, the message lists the texts on screen.
		assertEquals(driver.texts().toString(), "MainActivity", screen(driver));
	}
}
