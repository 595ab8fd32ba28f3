package com.pelmeria.android.component.externalcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.server.ShopServer;
import start.AppDriver;

/**
 * Job: links into the app, from the app's start (onboarding skipped): a deep link (sesco://) names
 * an article by its number and an app link (https) a department by its name; each opens in the
 * running app's catalog.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkTest {

	@Test
	public void deepLinkOpensArticleAndAppLinkOpensDepartment() throws Exception {
		ShopServer.start();
		AppDriver driver = new AppDriver();
		driver.launch();
		driver.click("Skip");
		Activity main = driver.top();

		// The article link must show only that article: AC-123, the department's other cable, must
		// be absent.
		open(driver, main, "sesco://shop/article/CU-142");
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Copper cable 14/2 NMD90") && texts.contains("CU-142")
				&& !texts.contains("AC-123"));

		// The department link lists the department, so both of its cables appear.
		open(driver, main, "https://www.sesco.example/department/Cables");
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Copper cable 14/2 NMD90") && texts.contains("AC-123"));
	}

	/**
	 * The system's part: the link goes to the activity whose intent filter takes it; the main
	 * screen, covered meanwhile by the launcher activity the link is handed to, comes back on top.
	 */
	private static void open(AppDriver driver, Activity main, String link) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
		// Resolved through the package manager, so the test checks the manifest's intent filter;
		// the assert fails if another activity takes the link.
		ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
		assertEquals(ExternalCallActivity.class.getName(), target.activityInfo.name);
		// Started from the Application context, which Android allows only with
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setClassName(app, target.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
		driver.settle();
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// Pausing and resuming the main screen by hand brings it back on top once the launcher
		// activity has handed the link on.
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnResume(main);
		driver.settle();
	}
}
