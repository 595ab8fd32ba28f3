/*
 * Shows a regular push message either as an in-app activity or as a system notification. fromData
 * builds the RegularNotification model. handleNotification processes the message at once or, when
 * the model asks for a sync, starts a domain sync on the main thread and processes it in the sync
 * callback. Processing drops the message if notifications are disabled, if its id was recorded as
 * deleted, or if it has neither title nor text. Otherwise it opens the activity only when the app
 * is in the foreground and not reconstruct-locked.
 */
package com.pelmeria.android.service.push.notification.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelmeria.android.App;
import com.pelmeria.android.component.externalcall.ExternalCallActivity;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.push.DefaultFirebaseMessagingService;
import com.pelmeria.android.service.push.PushService;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Map;

@Product(path = "commerce", productId = RegularNotificationHandler.class)
public class DefaultRegularNotificationHandler implements RegularNotificationHandler {
	/**
	 * Shared by all instances and bound to the main looper, so posted work runs on the UI thread.
	 */
	private static final Handler _mainHandler = new Handler(Looper.getMainLooper());
	
	@Inject
	private ComponentFactory _factory;
	
	@Inject
	private Context _context;
	
	private RegularNotification _notification;
	
	/**
	 * Created fresh by displayNotification, which must set it before calling the add... helpers
	 * that fill it in.
	 */
	private NotificationCompat.Builder _notificationBuilder;
	
	
	@Override
	public void fromData(Map<String, String> data) {
		_notification = _factory.create(RegularNotification.class);
		_notification.fromData(data);
	}
	
	@Override
	public RegularNotification getNotification() {
		return _notification;
	}
	
	@Override
	public void handleNotification() {
		if (_notification.mustSync()) {
			startSyncOnMainthread();
		} else {
			processNotification();
		}
	}
	
	
	private void startSyncOnMainthread() {
		_mainHandler.post(() -> startSync());
	}
	
	private void startSync() {
		// processNotification runs inside the sync completion callback, so the display checks see
		// the state after the sync.
		getApp().getSyncService().syncDomains(CoreService.getSyncedDomainKeys(), (response) -> {
			processNotification();
			return null;
		});
	}
	
	private void processNotification() {
		PushService pushService = getApp().getPushService();
		boolean mayDisplay = pushService.areNotificationsEnabled();
		// A delete push handled earlier records this int id, which suppresses the message.
		mayDisplay &= !DefaultFirebaseMessagingService.containsDeletedMessageId(_notification.getNotificationId());
		// Either field alone is enough. addTitleAndMessageToNotification sets only the fields that
		// are not null.
		mayDisplay &= _notification.getTitle() != null || _notification.getText() != null;
		if (mayDisplay) {
			displayDialogOrNotification();
		}
	}
	
	private void displayDialogOrNotification() {
		// When the app is in the foreground and not locked, ExternalCallActivity opens directly.
		// When it is in the background or locked, a system notification is posted instead.
		boolean mayDisplayDialog = !getApp().isInBackground();
		mayDisplayDialog = mayDisplayDialog && !ReconstructLockService.isReconstructLocked();
		
		if (mayDisplayDialog) {
			displayDialog();
		} else {
			displayNotification();
		}
	}
	
	private void displayNotification() {
		_notificationBuilder = new NotificationCompat.Builder(_context, "default_channel");
		
		_notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_more);
		_notificationBuilder.setAutoCancel(true);
		
		addTitleAndMessageToNotification();
		addClickIntentToNotification();
		addDeleteIntentToNotification();
		
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(_context);
		// Posting under the message's notification id lets a later delete push cancel this entry
		// by the same id.
		notificationManager.notify(_notification.getNotificationId(), _notificationBuilder.build());
	}
	
	private void displayDialog() {
		Intent dialogIntent = createClickIntent();
		getApp().startActivity(dialogIntent);
	}
	
	private void addTitleAndMessageToNotification() {
		if (_notification.getTitle() != null) {
			_notificationBuilder.setContentTitle(_notification.getTitle());
		}
		if (_notification.getText() != null) {
			_notificationBuilder.setContentText(_notification.getText());
		}
	}
	
	private void addClickIntentToNotification() {
		Intent clickIntent = createClickIntent();
		// Only the notification path sets this extra. The direct activity path in displayDialog
		// leaves it out.
		clickIntent.putExtra("NOTIFICATION_RESPOND_IMMEDIATELY", true);
		PendingIntent clickPendingIntent = PendingIntent
				.getActivity(_context, _notification.getNotificationId(), clickIntent, 0);
		_notificationBuilder.setContentIntent(clickPendingIntent);
	}
	
	private void addDeleteIntentToNotification() {
		Intent deleteIntent = createDeleteIntent();
		PendingIntent deletePendingIntent = PendingIntent
				.getBroadcast(_context, _notification.getNotificationId(), deleteIntent, PendingIntent.FLAG_IMMUTABLE);
		_notificationBuilder.setDeleteIntent(deletePendingIntent);
	}
	
	private Intent createClickIntent() {
		Intent clickIntent = new Intent(_context, ExternalCallActivity.class);
		clickIntent.putExtra("notificationExtra", _notification);
		// SINGLE_TOP reuses an ExternalCallActivity already on top instead of stacking another.
		// NEW_TASK allows the start from a context that is not an Activity.
		clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return clickIntent;
	}
	
	private Intent createDeleteIntent() {
		// This broadcast is addressed by action name within this app's package; it reaches only
		// this app's receivers registered for "NOTIFICATION_DELETED".
		Intent deleteIntent = new Intent("NOTIFICATION_DELETED");
		deleteIntent.setPackage(_context.getPackageName());
		deleteIntent.putExtra("notificationExtra", _notification);
		return deleteIntent;
	}
	
	private App getApp() {
		return App.getInstance();
	}
	
}
