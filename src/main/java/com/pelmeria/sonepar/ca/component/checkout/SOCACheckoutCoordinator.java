package com.pelmeria.sonepar.ca.component.checkout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.CheckoutCoordinator;
import com.pelmeria.android.component.checkout.CheckoutCoordinatorStrategy;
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

/**
 * Checkout coordinator.
 * <p>
 * The checkout start sequence looks like this:<p>
 * 1) {@link com.pelmeria.android.component.checkout.CheckoutCoordinator#startCheckout()}<p>
 * 2) *loading*<p>
 * 3) When basket finished loading: {@link #onListUpdated(com.pelmeria.android.model.user.lists.PositionList)}.<p>
 * 4) *set _initialModel*<p>
 * 5) Login if needed, then {@link #setupSteps()}<p>
 * 6) *loading (in the process the checkout coordinator strategy might set up different
 * initial checkout model data)*<p>
 * 7) Call the {@link com.pelmeria.android.component.checkout.steps.startcheckout.StartCheckoutStep}
 */
@Product(path = "commerce/wholesale/ca", productId = CheckoutCoordinator.class)
public class SOCACheckoutCoordinator implements ComponentAssembly, CheckoutCoordinator, ListObserver,
    CheckoutStepDelegate, DialogInterface.OnCancelListener, EventHandler {

    /**
     * The starting step.
     */
    private StartCheckoutStep _startCheckoutStep;

    /**
     * Checkout steps ready for presentation. This is all of the steps from first
     * to last, but it does not contain the first step (start step).
     */
    private List<CheckoutStep> _steps;

    /**
     * The activity.
     */
    private NavigationActivity _activity;

    /**
     * The initial checkout model. This is the model for the start step which is filled in
     * here and passed when starting the start step.
     */
    private final CheckoutModel _initialModel = new CheckoutModel();

    /**
     * The strategy.
     */
    private CheckoutCoordinatorStrategy _coordinatorStrategy;

    /**
     * Whether we are finished.
     */
    private boolean _finished;

    /**
     * Navigation controller.
     */
    private NavigationController _navigationController;

    /**
     * No-argument constructor for factory creation; the real wiring happens in assemble and
     * setActivity.
     */
    @SuppressWarnings("unused")
    public SOCACheckoutCoordinator() {

    }

    //region events

    /**
     * The basket is updated.
     * <p>Once we get the basket we have to:
     * <p> 1) get all positions
     * <p> 2) copy every single position for editing and put it to the model
     * <p> 3) setup steps.
     * @param positionList The basket.
     */
    @Override
    public void onListUpdated(PositionList positionList) {

        // Remove observer
        getApp().getBasket().removeObserver(this);

        // Get positions and clone them
        List<Position> positions = copyPositions(positionList.getPositions());

        // Set coordinator model positions
        _initialModel.checkoutData.positions = positions;

        // A cancel can arrive while the basket is loading; after that, the flow must not continue
        // into login or the steps.
        if (!_finished) {
            loginIfNeededAndStartCheckout();
        }
    }

    @Override
    public void onListUnavailable(byte[] ident, int reason, int listStatus) {
        // Cancel checkout.
        finish();
    }

    @Override
    public void onCheckoutStepFinished(CheckoutStep step, CheckoutModel clonedModel) {

        // Callbacks from steps that arrive after cancel or finish are ignored.
        if (_finished) { return; }

        // Check if we have steps
        ValidationUtil.validateNotNull(_steps, "_steps");

        // Hide keyboard
        hideKeyboard();

        // If last step finished
        if (step == getLastStep()) {

            // Set success activity result
            setSuccessActivityResult();

            // The result must be set before finish so that the calling activity receives
            // RESULT_OK.
            finish();

        } else {
            // Start the next step
            startStep(getNextStep(step), clonedModel);
        }
    }

    @Override
    public void onCheckoutStepCanceled(CheckoutStep step) {
        if (_finished) { return; }

        // A canceled step cancels the whole checkout only when no view controller is left on the
        // stack. If screens remain, the user just went back one screen.
        if (getNavigationController().getViewControllers().size() == 0) {
            cancelCheckout(step);
        }
    }

    @Override
    public void cancelCheckout(CheckoutStep step) {

        // Raise abort event
        TrackActionEvent trackActionEvent = new TrackActionEvent(DefaultTrackCategory.Checkout,
            DefaultTrackContext.Checkout, DefaultTrackAction.CheckoutAbort);

        // The abort is tracked through the navigation controller before the activity finishes,
        // while the handler chain still exists.
        getNavigationController().handleEvent(trackActionEvent);

        finish();
    }

    @Override
    public void present(ViewController nestedViewController, CheckoutStep step) {
        if (_finished) { return; }

        NavigationController parent = getNavigationController();

        // Animate only when added on top of existing view controllers
        boolean animated = parent.getViewControllers().size() > 0;

        parent.addViewController(nestedViewController, animated);
    }

    @Override
    public void setLoadingCancellable() {
        if (_finished) { return; }
        FontLoadDialog.show(_activity);
    }

    @Override
    public void setLoadingNotCancellable() {
        if (_finished) { return; }
        FontLoadDialog.show(_activity, false);
    }

    @Override
    public void setDoneLoading() {
        // Not guarded by _finished, so finish() can always dismiss the dialog.
        FontLoadDialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the loading dialog aborts the whole checkout.
        finish();
    }

    @Override
    public boolean handleEvent(Event message) {
        if (message instanceof CloseEvent) {
            finish();
            return true;
        }
        return false;
    }

    //endregion

    //region internal

    protected void setLoadingInternally() {

        // Set load dialog as cancellable with listener
        FontLoadDialog.setOnCancelListener(this);
        // The cancel listener must be installed before the dialog shows, so a back press during
        // loading finishes the checkout.
        setLoadingCancellable();
    }

    /**
     * Sets success activity result.
     */
    protected void setSuccessActivityResult() {

        // Create checkout success event
        CheckoutSuccessEvent checkoutSuccessEvent = new CheckoutSuccessEvent();

        Activity activity = getActivity();
        Intent intent = new Intent();
        intent.putExtra("resultEvent", checkoutSuccessEvent);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Final and idempotent in effect: it sets the flag that every step callback checks, dismisses
     * loading, then closes the activity.
     */
    protected final void finish() {

        // Set closed
        _finished = true;

        // Set done loading
        setDoneLoading();

        // Finish activity
        getActivity().finish();
    }

    protected void hideKeyboard() {
        NavigationController navigationController = getNavigationController();
        View v = navigationController.getView();
        if (v != null) {
            Activity activity = getActivity();
            SoftKeyboardUtil.hideKeyboard(activity, v);
        }
    }

    /**
     * setActivity must be called before any flow that reaches this; otherwise an
     * IllegalStateException is thrown.
     */
    protected final NavigationActivity getActivity() {
        NavigationActivity activity = _activity;
        if (activity == null) {
            throw new IllegalStateException("Activity must be set on checkout coordinator.");
        }

        return activity;
    }

    protected final NavigationController getNavigationController() {

        NavigationController navigationController = _navigationController;
        if (navigationController == null) {
            throw new IllegalStateException("Activity must be set on checkout coordinator.");
        }

        return navigationController;
    }

    protected final User getUser() {
        return getApp().getUser_2();
    }

    protected final App getApp() {
        return App.getInstance();
    }

    //endregion

    //region private

    /**
     * Login (if not logged in) and starts the checkout.
     */
    private void loginIfNeededAndStartCheckout() {
        if (getApp().getLoginService().isLoggedIn()) {
            setupSteps();
        } else {
            loginAndStartCheckout();
        }
    }

    /**
     * Logs in and continues with checkout after login sequence finishes successfully.
     */
    private void loginAndStartCheckout() {
        if (_finished) { return; }

        // Dismiss the loading dialog before the login is shown.
        setDoneLoading();

        getApp().getLoginService().login(getActivity(), (loginResult) -> {
            if (loginResult == LoginService.LoginResult.LoggedIn) {
                // The checkout may have been closed while the login was shown.
                if (_finished) { return; }
                setLoadingInternally();
                setupSteps();
            } else {
                finish();
            }
        });
    }

    /**
     * Steps edit copies, so abandoning checkout never changes the basket's own positions.
     */
    private List<Position> copyPositions(List<Position> positions) {

        List<Position> clonedPositions = new ArrayList<Position>(positions.size());
        for (Position position : positions) {
            Position clone = position.copyForEditing();
            clonedPositions.add(clone);
        }
        return clonedPositions;
    }

    private void setupSteps() {

        // Check if we have steps
        ValidationUtil.validateNotNull(_steps, "_steps");

        // The strategy may load data and change _initialModel asynchronously. The start step runs
        // only from its callback, and not at all once the checkout is finished.
        _coordinatorStrategy.setup(_steps, _initialModel, () -> {

            // Set done loading
            setDoneLoading();

            if (!_finished) {
                _startCheckoutStep.start(_initialModel);
            }
        });
    }

    private CheckoutStep getNextStep(CheckoutStep currentStep) {

        // Check if we have steps
        ValidationUtil.validateNotNull(_steps, "_steps");

        // The start step has index -1, so the step after it is the first one (+1)
        int nextIdx = getStepIndex(currentStep) + 1;
        // Example: with three steps, the start step (-1) leads to index 0, and index 1 leads to
        // index 2.
        return _steps.get(nextIdx);
    }

    private CheckoutStep getLastStep() {

        // Check if we have steps
        ValidationUtil.validateNotNull(_steps, "_steps");

        // An empty step list throws IndexOutOfBoundsException here.
        return _steps.get(_steps.size() - 1);
    }

    private int getStepIndex(CheckoutStep checkoutStep) {

        // Check if we have steps
        ValidationUtil.validateNotNull(_steps, "_steps");

        if (checkoutStep == _startCheckoutStep) {
            return -1;
        }

        return _steps.indexOf(checkoutStep);
    }

    private void startStep(CheckoutStep step, CheckoutModel model) {

        // Check if we have steps
        ValidationUtil.validateNotNull(_steps, "_steps");

        // Each step gets its own clone, so a step that fails or is canceled cannot corrupt the
        // previous model.
        CheckoutModel clonedModel = model.clone();

        if (_coordinatorStrategy.shouldStartStep(step, clonedModel)) {
            step.start(clonedModel);
        } else {
            // A skipped step is treated as finished at once, moving to the next step or completing
            // the checkout.
            onCheckoutStepFinished(step, clonedModel);
        }
    }

    //endregion

    //region ComponentAssembly

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // Default strategy from the factory; setCoordinatorStrategy can replace it before
        // startCheckout.
        _coordinatorStrategy = componentFactory.create(CheckoutCoordinatorStrategy.class);

        // Create start step
        _startCheckoutStep = componentFactory.create(StartCheckoutStep.class);
        _startCheckoutStep.setDelegate(this);
    }

    //endregion

    //region CheckoutCoordinator

    @Override
    public void setActivity(NavigationActivity navigationActivity) {
        _activity = navigationActivity;
        // The coordinator becomes the navigation event handler so CloseEvent ends the checkout.
        _navigationController = navigationActivity.getNavigationController();
        _navigationController.setEventHandler(this);
    }

    @Override
    public void setCoordinatorStrategy(CheckoutCoordinatorStrategy coordinatorStrategy) {
        _coordinatorStrategy = coordinatorStrategy;
    }

    /**
     * Order matters: steps are created and wired before the basket observer is added. addObserver
     * with true may call onListUpdated right away.
     */
    @Override
    public void startCheckout() {

        // Set not finished
        _finished = false;

        // Set loading internally.
        setLoadingInternally();

        // Create checkout steps
        _steps = _coordinatorStrategy.createCheckoutSteps();

        // Set delegates and navigation controller to the steps.
        NavigationController navigationController = getNavigationController();
        _startCheckoutStep.setNavigationController(navigationController);
        for (CheckoutStep step : _steps) {
            step.setDelegate(this);
            step.setNavigationController(navigationController);
        }

        // Set to basket as basket observer
        getApp().getBasket().addObserver(this, true);
    }

    //endregion
}
