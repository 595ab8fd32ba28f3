/*
 * Implements the app's push service: it sets up the default notification channel, fetches the
 * Firebase push token, builds the server URLs, and re-registers for push whenever the session or
 * private domain changes. start and stop work in pairs. When push is enabled in config, start
 * registers a broadcast receiver for deleted notifications and subscribes to login and
 * core-service events, and stop undoes the same steps under the same config check. The class also
 * reports whether notifications are enabled system-wide or per channel and opens the matching
 * settings screen. A stable installation UUID is derived from either the Firebase id or the app's
 * own installation id.
 */
package com.pelmeria.android.service.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pelmeria.android.App;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.core.CoreServiceListener;
import com.pelmeria.android.service.login.LoginListener;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.service.push.servercalls.PushMessageHandledServerCall;
import com.pelmeria.android.service.push.servercalls.PushRegistrationServerCall;
import com.pelmeria.android.util.InstallationId;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.io.Serializable;
import java.util.UUID;

@Product(path = "commerce", productId = PushService.class)
public class DefaultPushService implements PushService, CoreServiceListener, LoginListener {
    public final static String LOG_TAG = "IFXPush";
    public final boolean LOG_DEBUG = IfxAssert.isDebug();

    @Inject
    private Context _context;

    /**
     * Built once per instance; start registers it and stop unregisters it.
     */
    private BroadcastReceiver _deleteListener = createDeleteListener();

    /**
     * Filled asynchronously by the token listener in start, so it stays null until Firebase
     * reports success, and for good when push is disabled.
     */
    private String _pushToken = null;

    /**
     * Both URLs stay null unless start runs with push enabled.
     */
    private String _pushRegistrationUrl;

    private final static String REGISTER_URL_SUFFIX = "register";

    private String _pushMessageResponseUrl;

    private final static String MESSAGE_URL_SUFFIX = "message";

    @Override
    public void start() {
        if (LOG_DEBUG) Log.d(LOG_TAG, "PushService.start()");

        // Set up the default notification channel.
        initNotificationChannels();

        if (getApp().getConfigBool(R.bool.isPushEnabled)) {
            // Failures are not listened for, so a failed token fetch leaves the previous token, or
            // null, in place.
            OnSuccessListener<? super InstanceIdResult> onTokenReceivedListener = res -> {
                _pushToken = res.getToken();
            };

            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(
                    onTokenReceivedListener
            );

            initUrls();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getApp().registerReceiver(_deleteListener,
                        new IntentFilter(NOTIFICATION_DELETED_ACTION), Context.RECEIVER_NOT_EXPORTED);
            } else {
                getApp().registerReceiver(_deleteListener, new IntentFilter(NOTIFICATION_DELETED_ACTION));
            }

            getApp().getLoginService().addLoginListener(this);
            CoreService.addCoreServiceListener(this);
        }
    }

    @Override
    public void stop() {
        // This uses the same config check as start, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (getApp().getConfigBool(R.bool.isPushEnabled)) {
            getApp().unregisterReceiver(_deleteListener);

            getApp().getLoginService().removeLoginListener(this);
            CoreService.removeCoreServiceListener(this);
        }
    }

    @Override
    public String getPushRegistrationURL() {
        return _pushRegistrationUrl;
    }

    @Override
    public String getPushMessageHandledURL() {
        return _pushMessageResponseUrl;
    }

    @Override
    public UUID getInstallationId() {
        String idString;

        // If push is enabled, use the Firebase Instance Id to map the device against notifications.
        if (getApp().getConfigBool(R.bool.isPushEnabled)) {
            idString = FirebaseInstanceId.getInstance().getId();
        } else {
            // Otherwise fall back to the app's own installation id mechanism.
            idString = InstallationId.INSTANCE.id(_context.getApplicationContext());
        }

        // nameUUIDFromBytes is deterministic, so the same id string always yields the same
        // name-based UUID across calls. The bytes come from the platform default charset.
        UUID uuid = UUID.nameUUIDFromBytes(idString.getBytes());

        if (LOG_DEBUG) Log.d(LOG_TAG, "UUID: " + uuid);
        return uuid;
    }

    @Override
    public String getPushToken() {
        return _pushToken;
    }

    @Override
    public boolean areNotificationsEnabled() {
        return areNotificationsEnabled(null);
    }

    @Override
    public boolean areNotificationsEnabled(String channelId) {
        // If notifications are off for the whole app, every channel counts as disabled.
        if (!NotificationManagerCompat.from(_context).areNotificationsEnabled()) {
            return false;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (!TextUtils.isEmpty(channelId)) {
                NotificationManager notificationManager = (NotificationManager) _context.getSystemService(
                        Context.NOTIFICATION_SERVICE);

                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);

                // An empty channel id, a pre-O device, or an unknown channel falls through to
                // true. A known channel is enabled unless its importance is NONE.
                if (notificationChannel != null) {
                    return notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                }
            }
        }

        return true;
    }

    @Override
    public void openNotificationSettings() {
        openNotificationSettings(null);
    }

    @Override
    public void openNotificationSettings(String channelId) {
        // If notifications are disabled app-wide, the channel is dropped so the app-level settings
        // page opens, where the user can turn them on.
        if (!this.areNotificationsEnabled()) {
            channelId = null;
        }

        Intent intent = new Intent();

        // The activity is started from the application context rather than an Activity, which
        // requires the NEW_TASK flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, _context.getPackageName());

            if (!TextUtils.isEmpty(channelId)) {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            }
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The extras below O are passed under literal key names because the EXTRA_APP_PACKAGE
            // and EXTRA_CHANNEL_ID constants only exist from O.
            intent.putExtra("app_package", _context.getPackageName());
            intent.putExtra("app_uid", _context.getApplicationInfo().uid);
        }

        getApp().startActivity(intent);
    }

    @Override
    public void onSessionChanged(String session) {
        // A session change re-sends the push registration so the server maps the token to the new
        // session; a private domain change does the same.
        PushRegistrationServerCall.sendCall();
    }

    @Override
    public void privateDomainIdChanged(int domainId) {
        PushRegistrationServerCall.sendCall();
    }

    /**
     * Static factory, so the receiver holds no reference to the service instance.
     */
    private static BroadcastReceiver createDeleteListener() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Serializable extra = intent.getSerializableExtra("notificationExtra");

                // Only RegularNotification extras are reported to the server as deleted; any other
                // or missing extra is ignored.
                if (extra instanceof RegularNotification) {
                    RegularNotification notification = (RegularNotification) extra;

                    PushMessageHandledServerCall.sendCall(
                            notification.getMessageId(), PushMessageHandledServerCall.MessageAction.DELETED
                    );
                }
            }
        };
    }

    private void initUrls() {
        String hostName = getResources().getString(R.string.host_name);

        // Both URLs share the same base, built from the url_push format string with the host name,
        // and differ only in suffix: a base B gives B/register and B/message.
        _pushRegistrationUrl = getResources().getString(R.string.url_push, hostName) + "/"
                + REGISTER_URL_SUFFIX;

        _pushMessageResponseUrl = getResources().getString(R.string.url_push, hostName) + "/"
                + MESSAGE_URL_SUFFIX;

        if (LOG_DEBUG) {
            Log.d("IFXShop", "Push registration URL: " + _pushRegistrationUrl);
            Log.d("IFXShop", "Push message handled URL: " + _pushMessageResponseUrl);
        }
    }

    private void initNotificationChannels() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String name = _context.getString(R.string.notification_channel_default);

            NotificationChannel defaultChannel = new NotificationChannel(DEFAULT_NOTIFICATION_CHANNEL,
                    name, NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager notificationManager = (NotificationManager) _context.getSystemService(
                    Context.NOTIFICATION_SERVICE);

            // Creating a channel whose id already exists does not reset it, so repeated start
            // calls keep the user's importance choice.
            notificationManager.createNotificationChannel(defaultChannel);
        }
    }

    private App getApp() {
        return App.getInstance();
    }

    private Resources getResources() {
        return _context.getResources();
    }
}
