/*
 * Hosts a checkout inside a NavigationActivity. On create it registers an SD card listener when
 * the app uses external storage, takes the reconstruct lock and hands itself to a
 * CheckoutCoordinator built by Factory, using a strategy chosen from its Intent. On destroy it
 * dismisses the loading dialog, unregisters the listener and releases the lock, undoing onCreate.
 * On tablets the navigation view is placed inside a floating container instead of the default
 * layout.
 */
package com.pelmeria.android.component.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.android.space.SDCardStateChangedListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = CheckoutActivity.class)
public class DefaultCheckoutActivity extends NavigationActivity implements CheckoutActivity {
	
	private SDCardStateChangedListener _sdcardListener;

	@Override
	protected NavigationController createNavigationController() {
		
		NavigationController navigationController = super.createNavigationController();
		navigationController.setEventHandler(Factory.instance.create(EventHandlerFactory.class, this.getBaseContext()).createEventHandler(this, navigationController, this));
		navigationController.setBackNavigationIconMode(3);
		
		navigationController.getView().setBackgroundResource(R.color.checkout_background);

		
		return navigationController;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// After an interrupted start nothing is registered or locked; the null check on
		// _sdcardListener in onDestroy covers this early return.
		if(isStartInterrupted()) {
			return;
		}
		
		if (getApp().isUsingExternalStorage()) {
			_sdcardListener = new SDCardStateChangedListener(this);
			_sdcardListener.register();
        }

		// The lock is taken before the coordinator starts and released in onDestroy, so it lasts
		// as long as this activity.
		ReconstructLockService.lockReconstruct(getApplicationContext().getString(R.string.dialog_message_action_finish_checkout), this);
		startCheckout();
	}
	
	@Override
	protected void onDestroy() {
		
		FontLoadDialog.finalDismissNow();
		
		if (_sdcardListener != null) {
            _sdcardListener.unregister();
        }

		ReconstructLockService.unlockReconstruct(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		setNavigationControllerEnabled(true);
		super.onStart();
	}


	@Override
	protected void setupView(NavigationController controller) {

        if(getApp().isTablet()) {
            View floatingContainer = LayoutInflater.from(this).inflate(R.layout.floating_container, null);
            ViewGroup floatingContainerAnchor = (ViewGroup)floatingContainer.findViewById(R.id.anchor);
            floatingContainerAnchor.addView(_navigationController.getView());
            setContentView(floatingContainer);
        } else {
            super.setupView(controller);
        }
	}

	/**
	 * Builds the coordinator and a strategy through Factory. setActivity must come before
	 * startCheckout because the default coordinator throws IllegalStateException when it has no
	 * navigation controller. The strategy chosen from the Intent replaces the one the coordinator
	 * created in assemble.
	 */
	protected void startCheckout() {
		CheckoutCoordinator checkoutCoordinator = Factory.instance.create(CheckoutCoordinator.class, this);
		CheckoutCoordinatorStrategyFactory factory = Factory.instance.create(CheckoutCoordinatorStrategyFactory.class, this);
		CheckoutCoordinatorStrategy strategy = factory.createStrategyForIntent(getIntent());
		checkoutCoordinator.setActivity(this);
		checkoutCoordinator.setCoordinatorStrategy(strategy);
		checkoutCoordinator.startCheckout();
	}
	
}
