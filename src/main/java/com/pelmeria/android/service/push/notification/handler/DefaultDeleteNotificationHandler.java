/*
 * Handles a push that withdraws an earlier message. fromData builds a DeleteNotification model
 * from the payload and must run before the other methods. handleNotification then removes the
 * shown Android notification with the id the model derived, and records that id with
 * DefaultFirebaseMessagingService.
 */
package com.pelmeria.android.service.push.notification.handler;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.pelmeria.android.service.push.DefaultFirebaseMessagingService;
import com.pelmeria.android.service.push.notification.model.DeleteNotification;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Map;

@Product(path = "commerce", productId = DeleteNotificationHandler.class)
public class DefaultDeleteNotificationHandler implements DeleteNotificationHandler {
	
	@Inject
	private ComponentFactory _factory;
	@Inject
	private Context _context;
	
	private DeleteNotification _notification;
	
	
	@Override
	public void fromData(Map<String, String> data) {
		_notification = _factory.create(DeleteNotification.class);
		_notification.fromData(data);
	}
	
	@Override
	public DeleteNotification getNotification() {
		return _notification;
	}
	
	@Override
	public void handleNotification() {
		cancelCorrespondingNotification();
		// The regular handler checks this same int id before displaying. Recording it stops a
		// message that is processed later, for example after its sync, from being shown.
		markCorrespondingNotificationAsCancelled();
	}
	
	
	private void cancelCorrespondingNotification() {
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(_context);
		notificationManager.cancel(_notification.getDeletedNotificationId());
	}
	
	private void markCorrespondingNotificationAsCancelled() {
		DefaultFirebaseMessagingService.addDeletedMessageId(_notification.getDeletedNotificationId());
	}
	
}
