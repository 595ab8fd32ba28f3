package ch.melrivel.payment.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment with code through the MELRIVEL app: the fragment starts the MELRIVEL app for a result;
 * when the host activity is recreated (a rotation) while the MELRIVEL app is open, the payment's
 * result still reaches the caller's handler, once, and the MELRIVEL app is not started again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MelrivelTest {

	@Test
	public void paymentResultReachesTheHandlerAfterTheActivityIsRecreated() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		Activity activity = controller.get();
		ResolveInfo melrivelApp = new ResolveInfo();
		melrivelApp.activityInfo = new ActivityInfo();
		melrivelApp.activityInfo.packageName = "ch.melrivel.app";
		melrivelApp.activityInfo.name = "ch.melrivel.app.PayActivity";
		List<MelrivelPayResult> results = new ArrayList<>();

		// the installed MELRIVEL app answers the fragment's pay intent
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(""), melrivelApp);

		Melrivel.create(MelrivelEnvironment.PROD).payWithCode("123456", results::add, activity);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull("the MELRIVEL app is started for a result", started);
		assertEquals("no result before the MELRIVEL app answers", new ArrayList<>(), results);

		controller.recreate();
		Activity recreated = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("no result while the MELRIVEL app is still open", new ArrayList<>(), results);
		assertNull("the MELRIVEL app is not started again", shadowOf(recreated).getNextStartedActivityForResult());

		shadowOf(recreated).receiveResult(started.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(MelrivelPayResult.TW_B_SUCCESS), results);
	}
}
