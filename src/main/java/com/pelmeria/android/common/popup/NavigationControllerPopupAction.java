/*
 * Hosts a navigation controller inside a popup and ties its lifecycle to both the popup and the
 * parent view controller. The first getContentView builds the controller, wires a modal event
 * handler, subscribes to the parent's appearance callbacks and pushes a view controller for the
 * intent; every call then signals an appearance. Parent appear, disappear and configuration
 * callbacks are forwarded only while the popup is not dismissed. onDismiss and onDestroy both tear
 * down the controller and unsubscribe, so the next getContentView builds a new one.
 */
package com.pelmeria.android.common.popup;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.dialog.ModalEventHandlerFactory;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

public class NavigationControllerPopupAction extends PopupAction implements LifecycleListener {
	
	private ViewController _parentViewController;
	private DefaultNavigationController _navController;
	private boolean _dismissed;
	private Intent _intent;
	
	public NavigationControllerPopupAction(ViewController parentViewController, List<View> anchorViewPath,
		Intent intent) {
		super(parentViewController.getApp(), parentViewController.getActivity(), anchorViewPath);
		_parentViewController = parentViewController;
		_intent = intent;
	}
	
	@Override
	public View getContentView() {
		// Built once per showing; repeated calls reuse it until dismissal or destruction clears
		// it.
		if (_navController == null) {
			_navController = new PopupNavigationController(getPopupWindow());
			_navController.create(_app, _activity, _activity);
			EventHandler eventHandler = Factory.instance.create(ModalEventHandlerFactory.class,
				_activity).createModalEventHandler(_activity, _navController, _parentViewController);
			_navController.setEventHandler(eventHandler);
			_parentViewController.addOnAppearanceListener(this);
			_navController.addViewController(_intent);
		}
		// Cleared here so the forwarding callbacks run again after the popup is shown again.
		_dismissed = false;
		_navController.onAppear(ViewControllerTransition.ADDING);
		return _navController.getView();
	}

	@Override
	public void onAppear() {
		// Forwards the parent's appearance as an activity start, but only while the popup is
		// showing.
		if (!_dismissed) {
			_navController.onAppear(ViewControllerTransition.ACTIVITY_START);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Configuration changes reach the controller only while the popup is showing.
		if (!_dismissed) _navController.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onDestroy() {
		// The null check makes this a no-op once onDismiss has already torn the controller down.
		if (_navController != null) {
			_navController.onDestroy();
			_parentViewController.removeOnAppearanceListener(this);
			_navController = null;
		}
	}

	@Override
	public void onDisappear() {
		if (!_dismissed) {
			// Forwards the parent's disappearance as an activity stop, but only while the popup is
			// showing.
			_navController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
		}
	}
	
	@Override
	public void onDismiss() {
		super.onDismiss();
		// The flag blocks any further forwarding from parent callbacks; the controller then gets a
		// REMOVING disappear before it is destroyed and released.
		_dismissed = true;
		if (_navController != null) {
			_navController.onDisappear(ViewControllerTransition.REMOVING);
			_navController.onDestroy();
			_parentViewController.removeOnAppearanceListener(this);
			_navController = null;
		}
	}
	
}
