package com.pelmeria.android.service.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.pelmeria.android.App;

import host.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import start.AppDriver;
import start.LoginTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: push notifications from the app's start. After Anna's login the app registers its push
 * token at the server's push endpoint; a message for her, received by the app's messaging service
 * while the app is in the background, is posted as a notification; tapping it brings the app up
 * with the message, whose Open shows the article it names, and the server learns it was opened; a
 * delete message removes a posted one.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends LoginTestBase {

	@Test
	public void registersShowsOpensAndDeletesNotifications() throws Exception {
		AppDriver driver = loginScreen();
		logIn(driver, "anna", "anna-pass-1");
		driver.click("C-10001");
		driver.click("Done");

		String token = App.getInstance().getPushService().getPushToken();
		assertNotNull(token);
		// Registration runs in the background after login, so the call is polled for rather than
		// expected at once.
		Map<String, String> registration = awaitPushCall(driver, "register");
		assertEquals(token, registration.get("pushToken"));
		assertEquals("anna", registration.get("user"));
		assertEquals("ANDROID", registration.get("platform"));

		// The message arrives while the app is in the background, the state in which it is meant
		// to be posted as a notification.
		driver.background();
		Map<String, String> shipped = message("501", "Cable in stock", "Copper cable 14/2 is back");
		// The action names the article that Open is later expected to show.
		shipped.put("actionURI", "sesco://shop/article/CU-142");
		receive(shipped);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up under 501, so the posted id must equal the message's
		// numeric id.
		Notification posted = shadowOf(nm).getNotification(501);
		assertNotNull(posted);
		assertEquals("Cable in stock", shadowOf(posted).getContentTitle().toString());

		// Sending the content intent stands in for the user tapping the notification.
		posted.contentIntent.send();
		driver.settle(3000, 30000);
		List<String> texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Cable in stock"));
		assertTrue(texts.toString(), texts.contains("Copper cable 14/2 is back"));
		driver.click("Open");
		driver.settle(3000, 30000);
		texts = driver.texts();
		assertTrue(texts.toString(), texts.contains("Copper cable 14/2 NMD90") && texts.contains("CU-142"));
		Map<String, String> opened = awaitPushCall(driver, "message");
		assertEquals("501", opened.get("messageId"));
		assertEquals("opened", opened.get("action"));

		// The app goes back to the background so that the second message is posted too.
		driver.background();
		receive(message("502", "Price change", "Cable prices drop"));
		assertNotNull(shadowOf(nm).getNotification(502));
		// A delete message carries no title or text. Only its deletedMessageId, 502, says which
		// notification goes.
		Map<String, String> delete = message("503", null, null);
		delete.put("category", "DELETE");
		delete.put("deletedMessageId", "502");
		receive(delete);
		assertNull(shadowOf(nm).getNotification(502));
	}

	/**
	 * validUntilTime is one hour ahead in milliseconds (3600_000 = 60 × 60 × 1000). A null title
	 * leaves out both the title and the text.
	 */
	private static Map<String, String> message(String id, String title, String text) {
		Map<String, String> data = new java.util.HashMap<>();
		data.put("messageId", id);
		data.put("tenantId", "1");
		data.put("validUntilTime", String.valueOf(System.currentTimeMillis() + 3600_000));
		if (title != null) {
			data.put("title", title);
			data.put("text", text);
		}
		return data;
	}

	/** Firebase's part: hands a data message to the app's messaging service. */
	private static void receive(Map<String, String> data) {
		// A fresh service is created for each message. Idling the main looper runs what it posted
		// before the test checks the notifications.
		DefaultFirebaseMessagingService service =
				Robolectric.buildService(DefaultFirebaseMessagingService.class).create().get();
		service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com").setData(data).build());
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Polls for up to 50 rounds and returns the first recorded call with that name, so a repeated
	 * name yields the earliest call. Throws with all recorded calls if none matches.
	 */
	private static Map<String, String> awaitPushCall(AppDriver driver, String call) {
		for (int i = 0; i < 50; i++) {
			for (Map<String, String> c : ShopServer.running().pushCalls()) {
				if (call.equals(c.get("call"))) {
					return c;
				}
			}
			driver.settle(200, 400);
		}
		throw new AssertionError("no push " + call + " call: " + ShopServer.running().pushCalls());
	}
}
