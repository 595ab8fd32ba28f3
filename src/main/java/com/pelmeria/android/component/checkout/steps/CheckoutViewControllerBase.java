/*
 * Base checkout screen that shows next and cancel as options-menu items and maps the back control
 * to the navigation controller's back-icon mode. The show, hide and title setters only store
 * flags, then either refresh the back icon or invalidate the options menu, so onPrepareOptionsMenu
 * rebuilds the items from those flags. Presses go to the listener: the next and cancel items, and
 * the system back press, which becomes a cancel when the back button is hidden. assemble relies on
 * the injected context to load the default next title and passes that context to the base class.
 */
package com.pelmeria.android.component.checkout.steps;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

public abstract class CheckoutViewControllerBase extends ViewControllerBase implements CheckoutViewController, ComponentAssembly {
    /**
     * These ids are how onOptionsItemSelected tells the two menu items apart.
     */
    private static final int MENU_NEXT = 11;
    private static final int MENU_CANCEL = 12;

    @Inject
    private Context _context;

    private CheckoutViewControllerListener _listener;

    /**
     * Kept separately from the menu item because the item is created anew on each menu
     * preparation; updateNextButton applies this flag to it.
     */
    private boolean _isNextButtonEnabled = true;

    private boolean _showBackButton = true;
    private boolean _showCancelButton = true;
    private boolean _showNextButton = true;

    private String _nextButtonTitle = "";
    /**
     * Sent to the navigation controller only while the back button is shown; a hidden back button
     * sends 0 instead.
     */
    private int _backButtonMode = 3;

    /**
     * Null until the menu has been prepared with the next button shown; it is refreshed on each
     * preparation.
     */
    private MenuItem _nextButton;

/********************************************************************************************************************
   Assembly
********************************************************************************************************************/

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // Replaces the empty initial title, so _context must already be injected when assemble
        // runs.
        _nextButtonTitle = _context.getString(R.string.next);

        setContext(_context);
    }

/********************************************************************************************************************
   Lifecycle
********************************************************************************************************************/

    @Override
    public void onCreate() {
        super.onCreate();

        // The back icon is refreshed on create and again on every appear, so the navigation
        // controller reflects this screen's flags each time it is shown.
        updateBackButton();
    }

    @Override
    public void onAppear() {
        super.onAppear();

        updateBackButton();
    }

/********************************************************************************************************************
   Functions
********************************************************************************************************************/

    @Override
    public final void setListener(CheckoutViewControllerListener listener) {
        _listener = listener;
    }

    @Override
    public void setBackButtonModeWhenShown(int backButtonMode) {
        // A mode that is unchanged returns early and skips the icon refresh.
        if (_backButtonMode == backButtonMode) {
            return;
        }
        _backButtonMode = backButtonMode;

        updateBackButton();
    }

    @Override
    public final void showBackButton() {
        _showBackButton = true;

        updateBackButton();
    }

    @Override
    public final void hideBackButton() {
        _showBackButton = false;

        updateBackButton();
    }

    @Override
    public final void showCancelButton() {
        _showCancelButton = true;

        // The menu is invalidated so onPrepareOptionsMenu rebuilds the items with the new flag;
        // the same applies to the next-button setters and the title setters.
        invalidateOptionsMenu();

    }

    @Override
    public final void hideCancelButton() {
        _showCancelButton = false;

        invalidateOptionsMenu();
    }

    @Override
    public final void showNextButton() {
        _showNextButton = true;

        invalidateOptionsMenu();
    }

    @Override
    public final void hideNextButton() {
        _showNextButton = false;

        invalidateOptionsMenu();
    }

    @Override
    public final void setNextButtonTitle(String title) {
        _nextButtonTitle = title;

        invalidateOptionsMenu();
    }

    @Override
    public final void setNextButtonTitle(int titleId) {
        _nextButtonTitle = _context.getString(titleId);

        invalidateOptionsMenu();
    }

/********************************************************************************************************************
   Menu
********************************************************************************************************************/

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (_showNextButton) {
            // The item is added on each preparation and the reference is kept so later enable or
            // disable calls can reach it.
            _nextButton = menu.add(Menu.NONE, MENU_NEXT, Menu.NONE, _nextButtonTitle);
            _nextButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);

            // Reapplies the stored enabled state to the newly created item.
            updateNextButton();
        }

        if (_showCancelButton) {
            menu.add(Menu.NONE, MENU_CANCEL, Menu.NONE, R.string.cancel).setIcon(R.drawable.ic_menu_stop).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }

        // Returning true lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dispatches by item id; any other item returns false and is not consumed here.
        if (item.getItemId() == MENU_NEXT) {
            return onNextPressed();
        } else if (item.getItemId() == MENU_CANCEL) {
            return onCancelPressed();
        } else {
            return false;
        }
    }

/********************************************************************************************************************
   Event Callbacks
********************************************************************************************************************/

    @Override
    public boolean onBackPressed() {
        // Returns true only when the press was turned into a cancel. A normal back notifies the
        // listener and returns false, as does the case with no listener.
        if (_listener != null) {
            // With the back button hidden, the back press is treated as a cancel.
            if (!_showBackButton) {
                _listener.onCancelPressed(this);

                return true;
            } else {
                // The abort is tracked before the listener is told of the back press.
                trackAbortActionIfNecessary();

                _listener.onBackPressed(this);

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true only when a listener was notified.
     */
    protected boolean onNextPressed() {
        if (_listener != null) {
            _listener.onNextPressed(this);

            return true;
        } else {
            return false;
        }
    }

    protected boolean onCancelPressed() {
        if (_listener != null) {
            _listener.onCancelPressed(this);

            return true;
        } else {
            return false;
        }
    }

/********************************************************************************************************************
   Internal Methods
********************************************************************************************************************/

    protected final void setNextButtonEnabled(boolean isEnabled) {
        // These three setters update the live item at once if it exists; otherwise the flag is
        // applied at the next menu preparation.
        _isNextButtonEnabled = isEnabled;

        updateNextButton();
    }

    protected final void enableNextButton() {
        _isNextButtonEnabled = true;

        updateNextButton();
    }

    protected final void disableNextButton() {
        _isNextButtonEnabled = false;

        updateNextButton();
    }

/********************************************************************************************************************
   Base Implementation
********************************************************************************************************************/


    private void trackAbortActionIfNecessary() {
        // Tracks the abort only when the navigation controller holds one view controller or none.
        if (getNavigationController().getViewControllers().size() <= 1) {
            // The tracking event is sent through the navigation controller's handleEvent.
            TrackActionEvent trackActionEvent = new TrackActionEvent(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, DefaultTrackAction.CheckoutAbort);
            getNavigationController().handleEvent(trackActionEvent);
        }
    }


/********************************************************************************************************************
   Internal
********************************************************************************************************************/

    private void updateBackButton() {
        NavigationController navigationController = getNavigationController();
        // Skipped when no navigation controller is set, so calls made before one exists have no
        // effect.
        if (navigationController != null) {
            // Hiding sends 0 whatever mode is stored, and showing again restores the stored mode.
            navigationController.setBackNavigationIconMode(_showBackButton ? _backButtonMode : 0);
        }
    }

    private void updateNextButton() {
        // Skipped while no item exists; the flag is then applied when the menu is next prepared.
        if (_nextButton != null) {
            _nextButton.setEnabled(_isNextButtonEnabled);
        }
    }
}
