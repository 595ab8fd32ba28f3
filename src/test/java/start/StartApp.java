package start;

import android.app.Activity;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (build/start.sh): the shop server stand-in up, the launcher activity started
 * with the manifest's application under Robolectric; the app's own start runs until the first
 * screen that waits for the user, whose texts are printed and whose picture is written to
 * target/start-screen.png. Not a test (surefire doesn't pick it up by its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Started before launch(), because the app's own start runs inside launch() until a screen
		// waits for the user.
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		Activity top = driver.top();
		System.out.println("screen: " + (top != null ? top.getClass().getName() : "none"));
		for (String text : driver.texts()) {
			System.out.println("  " + text);
		}
		// Relative to the working directory, so the picture lands under the target folder of
		// wherever start.sh runs.
		File png = new File("target/start-screen.png");
		driver.screenshot(png);
		System.out.println("picture: " + png.getAbsolutePath());
	}

	public static void main(String[] args) {
		// Goes through JUnit so the Robolectric runner sets up the Android environment; calling
		// start() directly would skip it.
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exits with 1 on any failure, so the start command can tell a failed start.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
