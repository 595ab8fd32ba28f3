/*
 * Stands in for: Firebase Instance ID (firebase-iid), which needs a Firebase project (the
 * google-services values) and Google's servers to hand out an instance id and a push token. The
 * host has neither: the id is made once per installation and kept in the app's preferences, as
 * Firebase keeps its own; the token the push service would issue for it is made from it and
 * handed out through the same Task API (completed at once). Push messages themselves come in the
 * tests through the app's FirebaseMessagingService.onMessageReceived, as Firebase delivers them.
 */
package host.firebase;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.UUID;
import java.util.concurrent.Executor;

@Implements(value = FirebaseInstanceId.class, isInAndroidSdk = false)
public class ShadowFirebaseInstanceId {
	private static FirebaseInstanceId _instance;

	private static final String METADATA = "com.google.firebase.iid.zzao";

	/** The instance has none of Firebase's parts: the members below don't need them. */
	@Implementation
	protected void __constructor__(FirebaseApp app, @ClassName(METADATA) Object metadata, Executor taskExecutor,
			Executor fileExecutor, Subscriber subscriber, UserAgentPublisher publisher, HeartBeatInfo heartBeatInfo,
			FirebaseInstallationsApi installations) {
	}

	@Implementation
	protected static synchronized FirebaseInstanceId getInstance() {
		// Built with null parts and no FirebaseApp. Firebase's own getInstance instead throws
		// IllegalStateException when no default FirebaseApp is initialized.
		if (_instance == null) {
			_instance = ReflectionHelpers.callConstructor(FirebaseInstanceId.class,
					ClassParameter.from(FirebaseApp.class, null),
					ClassParameter.from(ReflectionHelpers.loadClass(FirebaseInstanceId.class.getClassLoader(), METADATA), null),
					ClassParameter.from(Executor.class, null), ClassParameter.from(Executor.class, null),
					ClassParameter.from(Subscriber.class, null),
					ClassParameter.from(UserAgentPublisher.class, null), ClassParameter.from(HeartBeatInfo.class, null),
					ClassParameter.from(FirebaseInstallationsApi.class, null));
		}
		return _instance;
	}

	@Implementation
	protected String getId() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("host.firebase.iid", Context.MODE_PRIVATE);
		String id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
			prefs.edit().putString("id", id).commit();
		}
		return id;
	}

	@Implementation
	protected String getToken() {
		// This token is never null, unlike Firebase's getToken before a token has arrived.
		return getId() + ":push-token";
	}

	@Implementation
	protected Task<InstanceIdResult> getInstanceId() {
		String id = getId();
		String token = getToken();
		return Tasks.forResult(new InstanceIdResult() {
			@Override
			public String getId() {
				return id;
			}

			@Override
			public String getToken() {
				return token;
			}
		});
	}
}
