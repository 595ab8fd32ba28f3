/*
 * Starts an activity for a result through an ActivityStarter under a per-instance random request
 * code. When that activity returns, the Event in its "resultEvent" extra is passed on to the given
 * EventHandler.
 */
package com.pelmeria.android.event.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.event.Event;
import com.pelmeria.utils.common.IfxAssert;

import java.util.Random;

public class EventHandlingActivityStarter implements ActivityResultListener {

	private final ActivityStarter _activityStarter;
	private final EventHandler _eventHandler;
	/**
	 * Drawn once per instance in 0..65534, and used both to start the activity and to recognise
	 * its result.
	 */
	private final int _requestCode;
	
	public EventHandlingActivityStarter(ActivityStarter activityStarter, EventHandler eventHandler) {
		_activityStarter = activityStarter;
		_eventHandler = eventHandler;
		
		Random random = new Random();
		_requestCode = random.nextInt(65535);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results that carry data and match this starter's request code are read;
		// cancelled or foreign results are dropped silently.
		if (requestCode == _requestCode
			&& data != null
			&& resultCode == Activity.RESULT_OK) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Object resultEventObj = extras.get("resultEvent");
				if (resultEventObj instanceof Event) {
					if (_eventHandler != null) {
						_eventHandler.handleEvent((Event)resultEventObj);
					}
				} else {
					// A missing "resultEvent" extra also ends up here, because null is not an
					// instance of Event.
					IfxAssert.debugFail("Unknown event received: " + resultEventObj);
				}
			}
		}
	}
	
	public void startActivity(Intent intent) {
		// Passes this object as the result listener, paired with the same request code that
		// onActivityResult checks.
		_activityStarter.startActivityForResult(intent, _requestCode, this);
	}
}
