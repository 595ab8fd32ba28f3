/*
 * Hosts a NavigationController for the activity: onCreate builds a DefaultNavigationController
 * with an animated first view and sets its view as the content view. While _enabled is true, back
 * presses, menu calls, configuration changes, start, stop and destroy are forwarded to the
 * controller. The first view controller comes from the Intent parcelable extra EXTRA_INTENT and is
 * added once, in the first onStart where that extra is present. A CloseEvent finishes the
 * activity.
 */
package com.pelmeria.android.common.navigation;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;

public class NavigationActivity extends ActivityBase implements EventHandler {
	public static final String EXTRA_DISPLAY_HOME_AS_UP_MODE = "displayHomeAsUp";
    public static final String EXTRA_INTENT = "intent";
    /**
     * Set true in onCreate unless the start was interrupted; while false, back presses use the
     * default behaviour and the controller gets no callbacks.
     */
    private boolean _enabled;
    /**
     * Stays false while the extra is missing, so each later onStart tries again; once true, the
     * first view controller is not added again.
     */
    private boolean _initialized;
	protected NavigationController _navigationController;

    public boolean handleEvent(Event event) {
        boolean result = false;
        
        // Only CloseEvent is handled; any other event is logged and false is returned.
        if (event instanceof CloseEvent) {
        	finish();
        	result = true;
        }
        else {
        	Log.d("IFXShop", "unhandled event: " + event);
        }
        
        return result;
    }
    
    @Override
    public void onBackPressed() {
    	if (_enabled) {
			_navigationController.onBackPressed();
    	}
    	else {
    		super.onBackPressed();
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	
    	if (_enabled) {
    		_navigationController.onConfigurationChanged(newConfig);
    	}
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	if (_enabled) {
    		_navigationController.onOptionsItemSelected(item);
    	}

    	// The base implementation's result is returned whatever the controller did with the item.
    	return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	if (_enabled) {
    		// Cleared so the items are rebuilt from the controller each time; the return value
    		// reports whether any visible item is left.
    		menu.clear();
    		_navigationController.onPrepareOptionsMenu(menu);
    	}
    	
    	return menu.hasVisibleItems();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// On an interrupted start no controller is created and _enabled stays false, so every
		// other callback skips the controller.
		if (isStartInterrupted()) {
			return;
		}

		_enabled = true;

        // create navigation controller
    	setupView(_navigationController = createNavigationController());
    }
    
    @Override
    protected void onDestroy() {
    	if (_enabled) {
        	_navigationController.onDestroy();
    	}

    	super.onDestroy();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    protected void onStart() {
        // if necessary add initial view controller
        if (_navigationController != null &&_enabled) {
            if (!_initialized) {
                Intent viewControllerIntent = getViewControllerIntent();

                if (viewControllerIntent != null) {
                	_navigationController.addViewController(viewControllerIntent);
                	_initialized = true;
                }
            }

        	_navigationController.onAppear(ViewControllerTransition.ACTIVITY_START);
        }
        
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (_enabled) {
        	_navigationController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
		}

        super.onStop();
    }
    
    public NavigationController getNavigationController() {
    	return _navigationController;
    }

    protected NavigationController createNavigationController() {
        DefaultNavigationController navigationController = new DefaultNavigationController(true);
    	navigationController.create(getApp(), this, this);
        // The mode defaults to 2 when the extra is absent.
        navigationController.setBackNavigationIconMode(getIntent().getIntExtra(EXTRA_DISPLAY_HOME_AS_UP_MODE, 2));
        navigationController.setEventHandler(this);
        
        return navigationController;
    }

    protected Intent getViewControllerIntent() {
        // Returns null when the extra is absent, which leaves the stack empty for that start.
        return (Intent) getIntent().getParcelableExtra(EXTRA_INTENT);
    }

    /**
     * Passing false makes later callbacks skip the controller and fall back to the activity's own
     * behaviour.
     */
    protected void setNavigationControllerEnabled(boolean enabled) {
        _enabled = enabled;
    }

    protected void setupView(NavigationController navigationController) {
        setContentView(navigationController.getView());
    }
}
