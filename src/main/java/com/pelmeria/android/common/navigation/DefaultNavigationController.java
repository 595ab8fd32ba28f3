/*
 * Stacks the views of view controllers in a ViewFlipper, playing forward animations on pushes and
 * back animations on pops, with both sets loaded in onCreate before the base onCreate runs. When
 * the controller-wide flag and the view controller's hasNavigationBar() are both true, each view
 * is wrapped in a vertical container with a toolbar above it, and the toolbar takes the default
 * style if one is set. The initial view controller is added when create() finishes, or at once in
 * setInitialViewController if create() already ran. The constructor passes false to the base
 * setHasNavigationBar, while this class's own override only records the flag.
 */
package com.pelmeria.android.common.navigation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;

public class DefaultNavigationController extends NavigationController {
	/**
	 * Starts true; createView builds a bar only when this flag and the view controller's
	 * hasNavigationBar() are both true.
	 */
	private boolean _hasNavigationBarOverride = true;
	private ToolbarStyle _defaultNavigationBarStyle = null;
	/**
	 * Set at the end of create(), so that a later setInitialViewController adds its controller at
	 * once instead of waiting.
	 */
	private boolean _created = false;
    private ViewController _initialViewController;
    
    public void setDefaultNavigationBarStyle(ToolbarStyle toolbarStyle) {
    	_defaultNavigationBarStyle = toolbarStyle;
    }

    public void setInitialViewController(ViewController viewController) {
        _initialViewController = viewController;
        
        // Before create() the controller is only stored, and create() adds it then, so it is added
        // once either way.
        if (_created) {
        	addViewController(viewController, _animateFirstView);
        }
    }

    @Override
    public void setHasNavigationBar(boolean hasNavigationBar) {
    	_hasNavigationBarOverride = hasNavigationBar;
    }

    @Override
	public View create(App application, ActivityBase activity, Context context) {
    	View view = super.create(application, activity, context);
    	
    	_created = true;
    	
        if (_initialViewController != null) {
        	addViewController(_initialViewController, _animateFirstView);
        }

        return view;
	}

	@Override
	public void onCreate() {
        loadAnimations();
        super.onCreate();
    }

	@Override
	public void onDestroy() {
    	super.onDestroy();
    	_navigationView = null;
    }

    private static final int VIEW_ID = 1001;

    protected class ViewContainer extends LinearLayout {
    	public ViewContainer(Context context, View navigationBar, View viewFlipper) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            addView(navigationBar);
            // A height of 0 with weight 1 gives the flipper all the height left below the
            // navigation bar.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
            layoutParams.weight = 1.0f;
            viewFlipper.setLayoutParams(layoutParams);
    		addView(viewFlipper);
    	}
    }
    
    // implementation of NavigationView, based on ViewFlipper
    private class NavigationViewFlipper extends ViewFlipper implements NavigationView {
		public NavigationViewFlipper(Context context) {
			super(context);
		}

		@Override
		public void popToFirstView(boolean animated) {
			ensureBackAnimation(animated);
			
			setDisplayedChild(0);
            // With a single child this removes zero views.
            removeViews(1, getChildCount() - 1);
		}

		@Override
		public void popToViewAt(int index, boolean animated) {
            ensureBackAnimation(animated);
        	
        	setDisplayedChild(index);
            // For example, with 5 children and index 2 this removes 2 views starting at 3, that is
            // children 3 and 4.
            removeViews(index + 1, getChildCount() - index - 1);
		}
		
		@Override
		public void popView(boolean animated) {
			// Taken before showPrevious so the view that was on top is the one removed.
			View currentView = getCurrentView();
			ensureBackAnimation(animated);
			showPrevious();
			removeView(currentView);
		}
    	
    	@Override
		public void pushView(View view, int index, boolean animated) {
            // Inserting before the last child counts as going back; with 3 children, index 0 or 1
            // animates back and index 2 or more animates forward.
            if (index < getChildCount() - 1) {
                ensureBackAnimation(animated);
            }
            else {
            	ensureForwardAnimation(animated);
            }
            
        	super.addView(view, index);

            // Everything after the inserted view is dropped, including the one it pushed along;
            // with 3 children and index 1, the insert makes 4 and 2 views are removed from
            // position 2.
            setDisplayedChild(index);
        	removeViews(index + 1, getChildCount() - index - 1);
    	}
    	
    	@Override
		public void pushView(View view, boolean animated) {
        	super.addView(view);
        	
            // With _animateFirstView false, the first pushed view (child count 1) leaves the
            // animations as they were.
            if (_animateFirstView || getChildCount() > 1) {
            	ensureForwardAnimation(animated);
            }
        	
	    	requestChildFocus(null, null);
	        showNext();
    	}
    	
    	@Override
		public void removeView(int index) {
    		// Removal never animates, and an index at or past the child count is ignored.
    		ensureBackAnimation(false);
    		
    		if (index < getChildCount()) {
    			removeViewAt(index);
    		}
    	}

    	@Override
		protected void onDetachedFromWindow() {
    	    // An IllegalArgumentException thrown while detaching is logged and swallowed, and
    	    // flipping is stopped directly.
    	    try {
    	        super.onDetachedFromWindow();
    	    }
    	    catch (IllegalArgumentException e) {
    	        Log.e("IFXShop", "NavigationController.onDetachedFromWindow: ignoring exception: " + e.getMessage());
    	        stopFlipping();
    	    }
    	}

    	private void ensureBackAnimation(boolean animated) {
    		// With animated false both animations are null, so the switch is instant; reset
    		// rewinds each animation so it plays from its start every time.
    		setInAnimation(animated ? _animationBackIn : null);
    		reset(_animationBackIn);
    		setOutAnimation(animated ? _animationBackOut : null);
    		reset(_animationBackOut);
    	}
    	
    	private void ensureForwardAnimation(boolean animated) {
    		setInAnimation(animated ? _animationForwardIn : null);
    		reset(_animationForwardIn);
    		setOutAnimation(animated ? _animationForwardOut : null);
    		reset(_animationForwardOut);
    	}
    	
    	private void reset(Animation animation) {
    		if (animation != null) {
    			animation.reset();
    		}
    	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        NavigationViewFlipper viewFlipper = new NavigationViewFlipper(getContext());
        viewFlipper.setId(VIEW_ID);
        viewFlipper.setAnimateFirstView(_animateFirstView);
        // Children that are GONE are not measured, so the size follows the shown child rather than
        // the largest hidden one.
        viewFlipper.setMeasureAllChildren(false);
        setNavigationView(viewFlipper);

        return viewFlipper;
    }
    
    @Override
	protected View createView(ViewController viewController) {
		View navigationBar = null;
		
		if (_hasNavigationBarOverride && viewController.hasNavigationBar()) {
			navigationBar = createNavigationBar(viewController).getRoot();
		}
		
		// The base view is always built; the bar only decides whether it gets wrapped.
		View view = super.createView(viewController);
		
		// return a container view if navigationBar should be shown
		if (navigationBar != null) {
			view = new ViewContainer(getContext(), navigationBar, view);
		}
		
		return view;
	}
    
    @Override
	protected ToolbarUI createNavigationBar(ViewController viewController) {
		ToolbarUI toolbar = super.createNavigationBar(viewController);
		
		// A null default style leaves the toolbar as the base class built it.
		if (_defaultNavigationBarStyle != null) {
			toolbar.applyStyle(_defaultNavigationBarStyle);
		}
		
		return toolbar;
	}


    @Override
	public ToolbarUI getNavigationBar() {
		return getNavigationBar(getCurrentViewController());
	}

	/**
	 * Read by ensureForwardAnimation and ensureBackAnimation; a null entry means that switch plays
	 * no animation.
	 */
	protected Animation _animationForwardIn; // viewFlipper.setInAnimation
    protected Animation _animationForwardOut; // viewFlipper.setOutAnimation
    protected Animation _animationBackIn; // viewFlipper.setInAnimation
    protected Animation _animationBackOut; // viewFlipper.setOutAnimation
    protected boolean _animateFirstView;

    public DefaultNavigationController(boolean animateFirstView) {
        super.setHasNavigationBar(false);
        
    	_animateFirstView = animateFirstView;
    }

    /**
     * Called from onCreate, so it overwrites any animations passed to setAnimations before then.
     */
    protected void loadAnimations() {
        Context context = getContext();

        _animationForwardIn = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        _animationForwardOut = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
        _animationBackIn = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
        _animationBackOut = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
    }

    /**
     * Null arguments are accepted; reset skips them and the flipper then switches without
     * animation.
     */
    protected void setAnimations(Animation animationForwardIn, Animation animationForwardOut,
            Animation animationBackIn, Animation animationBackOut) {
        _animationForwardIn = animationForwardIn;
        _animationForwardOut = animationForwardOut;
        _animationBackIn = animationBackIn;
        _animationBackOut = animationBackOut;
    }
}
