/*
 * Static helper whose default getNotification forwards to the given RegularNotificationHandler's
 * own getNotification.
 */
package com.pelmeria.android.service.push.notification.handler;

import com.pelmeria.android.service.push.notification.model.Notification;

public final class RegularNotificationHandler$_CC {
    public static Notification $default$getNotification(RegularNotificationHandler _this) {
        return _this.getNotification();
    }
}
