package start;

import host.server.ShopServer;

import org.junit.BeforeClass;

/**
 * The app's start on the shop server stand-in up to its login screen: the shop is chosen by the
 * device's language, the onboarding offers the login. Users are those of stubs/host/shop-data.json.
 * Each test class runs in its own JVM (a fresh process: the app keeps process-wide singletons).
 */
public abstract class LoginTestBase {

	/**
	 * Runs before any test of the class launches the app, so the server is up for the app's start.
	 */
	@BeforeClass
	public static void server() throws Exception {
		ShopServer.start();
	}

	/** Launches the app and opens the login screen (domain, user name, password). */
	protected static AppDriver loginScreen() throws Exception {
		AppDriver driver = new AppDriver();
		driver.launch();
		// This is the onboarding's offer, which opens the login form; logIn() taps the form's own
		// "Log in" afterwards.
		driver.click("Log in");
		return driver;
	}

	/** Fills the login form and taps the login action of the navigation bar. */
	protected static void logIn(AppDriver driver, String user, String password) {
		driver.type(0, "sesco");
		driver.type(1, user);
		driver.type(2, password);
		driver.click("Log in");
		// the login call goes to the server: waits until its progress has been gone a while
		driver.settle(8000, 90000);
	}

	/** Logs in, chooses the account in the account selection and waits for the world page. */
	protected static void logIn(AppDriver driver, String user, String password, String account) {
		logIn(driver, user, password);
		driver.click(account);
		driver.click("Done");
		driver.settle(3000, 90000);
	}

	/**
	 * Gives "none" when no activity is on top, so a comparison fails with a readable name instead
	 * of throwing.
	 */
	protected static String screen(AppDriver driver) {
		return driver.top() != null ? driver.top().getClass().getSimpleName() : "none";
	}
}
