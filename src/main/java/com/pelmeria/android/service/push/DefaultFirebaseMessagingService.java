/*
 * Filters incoming Firebase push data messages against the signed-in user and this app's
 * configuration, then hands accepted ones to a notification handler. When push is enabled in app
 * config, a refreshed token triggers a new push registration call, and each non-empty data payload
 * goes through a handler factory. The handler's parsed notification is checked for user name,
 * domain name, domain id, tenant id and expiry before the handler is told to act. A static set of
 * deleted message ids is shared through static methods.
 */
package com.pelmeria.android.service.push;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.model.user.account.Credential;
import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.push.notification.NotificationHandlerFactory;
import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.android.service.push.notification.model.Notification;
import com.pelmeria.android.service.push.servercalls.PushRegistrationServerCall;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultFirebaseMessagingService extends FirebaseMessagingService {
    private final static String LOG_TAG = "IFXPush";
    private final boolean LOG_DEBUG = IfxAssert.isDebug();

    /**
     * Static, so the recorded ids are shared by every instance of this service and kept for the
     * life of the process.
     */
    private static Set<Integer> _deletedMessageIds = new HashSet<>();

    private static Handler _mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onNewToken(String token) {
        if (isPushEnabled()) {
            if (LOG_DEBUG) Log.d(LOG_TAG, "Refreshed token: " + token);

            // The token passed in is only logged here; the registration call is started without
            // it.
            PushRegistrationServerCall.sendCall();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (isPushEnabled()) {
            if (LOG_DEBUG) Log.d(LOG_TAG, "Received Firebase message: " + remoteMessage.getData());

            processMessage(remoteMessage);
        }
    }

    public static void addDeletedMessageId(int messageId) {
        _deletedMessageIds.add(messageId);
    }

    public static boolean containsDeletedMessageId(int messageId) {
        return _deletedMessageIds.contains(messageId);
    }

    private void processMessage(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        // Messages with an empty data map, such as notification-only payloads, are dropped without
        // building a handler.
        if (data.size() > 0) {
            readAndHandleMessage(data);
        }
    }

    private void readAndHandleMessage(Map<String, String> messageData) {
        NotificationHandlerFactory notificationHandlerFactory = Factory.instance.create(
                NotificationHandlerFactory.class, getApp().getBaseContext());
        // The handler is built from the raw data map, and its parsed notification is what the
        // filters below inspect.
        NotificationHandler notificationHandler = notificationHandlerFactory.createNotificationHandler(messageData);
        Notification notification = notificationHandler.getNotification();

        if (shouldHandleMessage(notification)) {
            notificationHandler.handleNotification();
        }
    }

    private boolean shouldHandleMessage(Notification notification) {
        boolean usernameMatch = checkIfUsernameMatches(notification);
        boolean domainNameMatch = checkIfDomainNameMatches(notification);
        boolean domainIdMatch = checkIfDomainIdMatches(notification);
        boolean tenantIdMatch = checkIfTenantIdMatches(notification);
        boolean timeNotExpired = checkIfTimeNotExpired(notification);

        // Non-short-circuit & runs all five checks on every message, and a single false rejects
        // it.
        return usernameMatch & domainNameMatch & domainIdMatch & tenantIdMatch & timeNotExpired;
    }

    private boolean checkIfUsernameMatches(Notification notification) {
        String notificationName = notification.getPrincipalUsername();
        if (notificationName != null) {
            Principal p = getPrincipal();
            // A named notification is rejected when nobody is logged in, because the principal is
            // then null.
            return p != null && notification.getPrincipalUsername().equals(p.getName());
        } else {
            // if not set, process as well
            return true;
        }
    }

    private boolean checkIfDomainNameMatches(Notification notification) {
        String notificationDomainName = notification.getPrincipalDomainName();
        if (notificationDomainName != null) {
            Principal p = getPrincipal();
            // The instanceof test also covers a null principal, so a domain-addressed message
            // needs a logged-in domain user.
            return (p instanceof DomainUserPrincipal) && notificationDomainName.equals(
                    ((DomainUserPrincipal) p).getDomain());
        } else {
            // if not set, process as well
            return true;
        }
    }

    private boolean checkIfDomainIdMatches(Notification notification) {
        if (notification.getDomainId() != null) {
            DomainKey[] domains = CoreService.getSyncedDomainKeys();
            // The notification's domain id must equal the id of one of the synced domain keys.
            return checkIfDomainArrayContainsId(notification.getDomainId(), domains);
        } else {
            // if not set, process as well
            return true;
        }
    }

    private boolean checkIfTenantIdMatches(Notification notification) {
        // Unlike the other checks, the tenant id is always compared; there is no "not set" case.
        return notification.getTenantId() == getApp().getCoreServiceConfig().getTenantId();
    }

    private boolean checkIfTimeNotExpired(Notification notification) {
        // Strict comparison: with a valid-until time of 5000 and a current time of 5000 the
        // message counts as expired.
        return System.currentTimeMillis() < notification.getValidUntilTime();
    }

    private boolean checkIfDomainArrayContainsId(int id, DomainKey[] domains) {
        for (DomainKey domain : domains) {
            if (domain.getId() == id) return true;
        }

        return false;
    }

    private App getApp() {
        return App.getInstance();
    }

    private boolean isPushEnabled() {
        return getApp().getConfigBool(R.bool.isPushEnabled);
    }

    private Principal getPrincipal() {
        // A new Credential is created on every lookup, so each check reads the current login data.
        Credential credentialService = new Credential();
        LoginData loginData = credentialService.getLoginData();

        Principal p = null;
        if (null != loginData) {
            p = loginData.getPrincipal();
        }
        return p;
    }
}
