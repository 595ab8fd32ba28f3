/*
 * Static helper whose default getNotification forwards to the given DeleteNotificationHandler's
 * own getNotification.
 */
package com.pelmeria.android.service.push.notification.handler;

import com.pelmeria.android.service.push.notification.model.Notification;

public final class DeleteNotificationHandler$_CC {
    public static Notification $default$getNotification(DeleteNotificationHandler _this) {
        return _this.getNotification();
    }
}
