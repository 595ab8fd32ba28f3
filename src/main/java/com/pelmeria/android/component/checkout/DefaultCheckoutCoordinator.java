/*
 * Drives a checkout as a chain of steps. startCheckout shows a cancellable loading dialog, asks
 * the strategy for the steps, wires each step to this delegate and waits for the basket. The
 * basket snapshot fills the initial model; an empty basket finishes, otherwise the user logs in if
 * needed, the strategy's setup runs and StartCheckoutStep starts. Each finished step starts the
 * next one with a cloned model until the last step sets RESULT_OK. The _finished flag, set only by
 * finish, makes late callbacks from the dialog, login or steps do nothing.
 */
package com.pelmeria.android.component.checkout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.CheckoutStepDelegate;
import com.pelmeria.android.component.checkout.steps.startcheckout.StartCheckoutStep;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = CheckoutCoordinator.class)
public class DefaultCheckoutCoordinator implements ComponentAssembly, CheckoutCoordinator, ListObserver, CheckoutStepDelegate, DialogInterface.OnCancelListener, EventHandler {
	
	// Model
	private final CheckoutModel _initialModel = new CheckoutModel();
	
	/**
	 * Null until startCheckout, and each method that reads it validates it first. It holds only
	 * the strategy's steps; _startCheckoutStep runs before index 0.
	 */
	private List<CheckoutStep> _steps;
	private StartCheckoutStep _startCheckoutStep;
	
	// Context
	private NavigationActivity _activity;
	private NavigationController _navigationController;
	
	private CheckoutCoordinatorStrategy _coordinatorStrategy;

	/**
	 * Set only by finish and cleared only by startCheckout.
	 */
	private boolean _finished;
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		// Creates the default strategy; setCoordinatorStrategy may replace it before
		// startCheckout.
		_coordinatorStrategy = factory.create(CheckoutCoordinatorStrategy.class);
		_startCheckoutStep = factory.create(StartCheckoutStep.class);
		_startCheckoutStep.setDelegate(this);
	}

	@Override
	public void setActivity(final NavigationActivity activity) {
		_activity = activity;
		_navigationController = activity.getNavigationController();
		// Routes the navigation controller's events here, so a CloseEvent reaches handleEvent and
		// finishes the checkout.
		_navigationController.setEventHandler(this);
	}

	@Override
	public void setCoordinatorStrategy(final CheckoutCoordinatorStrategy checkoutCoordinatorStrategy) {
		_coordinatorStrategy = checkoutCoordinatorStrategy;
	}

	@Override
	public void startCheckout() {
		_finished = false;
		setLoadingInternally();
		_steps = _coordinatorStrategy.createCheckoutSteps();
		final NavigationController navigationController = getNavigationController();
		_startCheckoutStep.setNavigationController(navigationController);
        for (CheckoutStep step : _steps) {
			step.setDelegate(this);
			step.setNavigationController(navigationController);
		}
		// The observer removes itself in onListUpdated, so only the first basket update starts the
		// checkout.
		getApp().getBasket().addObserver(this, true);
	}

	// ListObserver
	@Override
	public void onListUpdated(PositionList list) {
		getApp().getBasket().removeObserver(this);

		_initialModel.checkoutData.positions = copyPositions(list.getPositions());

		if(_initialModel.checkoutData.positions.isEmpty()) {
            // checkout should not be started with empty basket
            finish();
        } else if(!_finished){
            // Skipped when the checkout already finished, for example after the loading dialog was
            // cancelled while the basket loaded.
            loginIfNeededAndStartCheckout();
        }
	}

	@Override
	public void onListUnavailable(byte[] responseCacheId, int statusCode, int flags) {
		finish();
	}
	
	@Override
	public void onCheckoutStepFinished(final CheckoutStep checkoutStep, final CheckoutModel model) {
		if(_finished) {
			return;
		}
		ValidationUtil.validateNotNull(_steps, "_steps");
		hideKeyboard();
        // Steps are compared by identity. With steps A, B and C, A finishing starts B at index 0 +
        // 1, while C finishing sets RESULT_OK and closes the activity.
        if(checkoutStep == getLastStep()) {
        	setSuccessActivityResult();
			finish();
        }
        else {
			// For _startCheckoutStep getStepIndex returns -1, so the step at index 0 follows it.
			final CheckoutStep nextStep = getNextStep(checkoutStep);
            startStep(nextStep, model);
		}
	}

	@Override
	public void onCheckoutStepCanceled(final CheckoutStep checkoutStep) {
		if(_finished) {
			return;
		}
		// A cancel ends the checkout only when no view controller is left on the navigation stack;
		// otherwise it is ignored and the checkout stays open.
		if(getNavigationController().getViewControllers().size() == 0) {
			cancelCheckout(checkoutStep);
        }
	}

	@Override
	public void cancelCheckout(final CheckoutStep checkoutStep) {
		TrackActionEvent cancelEvent = new TrackActionEvent(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, DefaultTrackAction.CheckoutAbort);
		getNavigationController().handleEvent(cancelEvent);
		finish();
	}

	@Override
	public void present(final ViewController viewController, final CheckoutStep checkoutStep) {
		if(_finished) {
			return;
		}
        final NavigationController navigationController = getNavigationController();
        // The second argument is true only when the stack already holds a view controller, so the
        // first one presented gets false.
        navigationController.addViewController(viewController, navigationController.getViewControllers().size() > 0);
	}

	@Override
	public void setLoadingCancellable() {
		if(_finished) {
			return;
		}
		FontLoadDialog.show(_activity);
	}

	@Override
	public void setLoadingNotCancellable() {
		if(_finished) {
			return;
		}
		FontLoadDialog.show(_activity, false);
	}

	/**
	 * Not guarded by _finished, so finish can still dismiss the dialog.
	 */
	@Override
	public void setDoneLoading() {
		FontLoadDialog.dismiss();
	}

	// DialogInterface.OnCancelListener
	@Override
	public void onCancel(DialogInterface dialog) {
		// Reached when the user cancels the loading dialog, because setLoadingInternally registers
		// this listener before showing it.
		finish();
	}

	// EventHandler
	@Override
	public boolean handleEvent(Event event) {
		if(event instanceof CloseEvent) {
			finish();
			return true;
		}
		return false;
	}
	
	// Implementation
	protected void setLoadingInternally() {
		FontLoadDialog.setOnCancelListener(this);
		setLoadingCancellable();
	}

	protected void setSuccessActivityResult() {
		Activity activity = getActivity();
		Intent data = new Intent();
		data.putExtra("resultEvent", new CheckoutSuccessEvent());
		activity.setResult(Activity.RESULT_OK, data);
	}

	/**
	 * The dialog is dismissed before the activity finishes; getActivity throws
	 * IllegalStateException if setActivity never ran.
	 */
	protected final void finish() {
		_finished = true;
		setDoneLoading();
		getActivity().finish();
	}
	
	protected void hideKeyboard() {
		final NavigationController navigationController = getNavigationController();
		final View navigationControllerView = navigationController.getView();
		if(navigationControllerView != null) {
			SoftKeyboardUtil.hideKeyboard(getActivity(), navigationControllerView);
		}
	}

	// Utility - Accessors
	protected final NavigationActivity getActivity() {
		if (_activity == null)
			throw new IllegalStateException("Activity must be set on checkout coordinator.");
		return _activity;
	}
	
	protected final NavigationController getNavigationController() {
		if (_navigationController == null)
			throw new IllegalStateException("Activity must be set on checkout coordinator.");
		return _navigationController;
	}

	protected final User getUser() {
		return getApp().getUser_2();
	}
	
	protected final App getApp(){
		return App.getInstance();
	}

    // Utility
    private void loginIfNeededAndStartCheckout() {
        final LoginService loginService = getApp().getLoginService();
        if (loginService.isLoggedIn()) {
            setupSteps();
        } else {
            loginAndStartCheckout();
        }
    }

    private void loginAndStartCheckout() {
        if(_finished) {
            return;
        }
        // The dialog is hidden while login runs and shown again only if login succeeds and the
        // checkout is still open; any other login result ends the checkout.
        setDoneLoading();
        getApp().getLoginService().login(loginResult -> {
            if(loginResult == LoginService.LoginResult.LoggedIn) {
                if(!_finished) {
					setLoadingInternally();
					setupSteps();
				}
            } else {
                finish();
            }
        });
    }

    private List<Position> copyPositions(List<Position> positionList) {
        final List<Position> resultList = new ArrayList<Position>(positionList.size());
        for (final Position position : positionList) {
            resultList.add(position.copyForEditing());
        }
        return resultList;
    }

    private void setupSteps() {
        ValidationUtil.validateNotNull(_steps, "_steps");
        // The strategy may call back later; the callback dismisses the dialog and starts the start
        // step only if the checkout has not ended meanwhile.
        _coordinatorStrategy.setup(_steps, _initialModel, () -> {
            setDoneLoading();
            if (!_finished ) {
				_startCheckoutStep.start(_initialModel);
			}
        });
	}

	private CheckoutStep getNextStep(final CheckoutStep currentCheckoutStep) {
		ValidationUtil.validateNotNull(_steps, "_steps");
		final int currentIndex = getStepIndex(currentCheckoutStep);
		final int nextIndex = currentIndex + 1;
		// Callers reach here only for steps other than the last, because onCheckoutStepFinished
		// checks getLastStep first.
		final CheckoutStep nextStep = _steps.get(nextIndex);
		return nextStep;
	}

	private CheckoutStep getLastStep() {
		ValidationUtil.validateNotNull(_steps, "_steps");
		// An empty step list makes get(-1) throw IndexOutOfBoundsException.
		return _steps.get(_steps.size() - 1);
	}

	private int getStepIndex(final CheckoutStep checkoutStep) {
		ValidationUtil.validateNotNull(_steps, "_steps");
		if (checkoutStep == _startCheckoutStep) {
			return -1;
		} else {
			return _steps.indexOf(checkoutStep);
		}
	}

	private void startStep(final CheckoutStep checkoutStep, final CheckoutModel currentModel) {
		ValidationUtil.validateNotNull(_steps, "_steps");
		// Each step gets a fresh clone of the model it is handed. A skipped step is reported as
		// finished with that clone, so consecutive skips recurse through onCheckoutStepFinished,
		// and skipping the last step ends the checkout.
		final CheckoutModel clonedModel = currentModel.clone();
        if (_coordinatorStrategy.shouldStartStep(checkoutStep, clonedModel)) {
            checkoutStep.start(clonedModel);
        } else {
            onCheckoutStepFinished(checkoutStep, clonedModel);
        }
	}
}
