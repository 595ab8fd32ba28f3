package com.pelmeria.android.service.push;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.UUID;

@ProductId
public interface PushService {
    /**
     * Action of the broadcast sent when a notification is dismissed; DefaultPushService listens
     * for it.
     */
    String NOTIFICATION_DELETED_ACTION = "NOTIFICATION_DELETED";

    /**
     * Channel id registered at start on API 26 and later.
     */
    String DEFAULT_NOTIFICATION_CHANNEL = "default_channel";

    /**
     * Start this service.
     */
    void start();

    /**
     * End this service's functionality.
     */
    void stop();

    /**
     * Method to get URL to send push token to after receiving a new push token.
     * May be null if push is not enabled.
     *
     * @return URL to send new push token to.
     */
    String getPushRegistrationURL();

    /**
     * Method to get URL to be used to report handled push messages, e.g. deleted ones.
     *
     * @return URL to report handled push messages.
     */
    String getPushMessageHandledURL();

    /**
     * Method to get client id to be used at server for addressing sending push notifications.
     *
     * @return Client id to be sent to server for addressing push.
     */
    UUID getInstallationId();

    /**
     * Method to retrieve current push token.
     *
     * @return Current push token.
     */
    String getPushToken();

    /**
     * Method to determine if notifications are currently enabled due to user settings.
     *
     * @return True if notifications are enabled, false otherwise.
     */
    boolean areNotificationsEnabled();

    /**
     * Method to determine if for a certain channel id notifications are currently enabled due
     * to user settings.
     *
     * @param channelId To retrieve enabled status for if {@link android.os.Build.VERSION#SDK_INT}
     *                  is '26' or higher.
     * @return True if notifications are enabled, false otherwise.
     */
    boolean areNotificationsEnabled(String channelId);

    /**
     * Method to open user settings at notification config page.
     */
    void openNotificationSettings();

    /**
     * Method to open user settings at the notification config page for a certain channel id.
     *
     * @param channelId To open settings for if {@link android.os.Build.VERSION#SDK_INT}
     *                  is '26' or higher.
     */
    void openNotificationSettings(String channelId);
}
